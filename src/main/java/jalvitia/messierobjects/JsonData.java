package jalvitia.messierobjects;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text of the catalogue that ships as the asset messier.json, read once and kept
 */
public class JsonData {

    private static JsonData instance;

    private final String string;

    private JsonData(Context context) throws IOException {
        InputStream in = context.getAssets().open("messier.json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multibyte character split across two
            // reads still decodes whole.
            string = out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Synchronized so two first calls cannot both read the asset. Only the first caller's context
     * is used. A failed read leaves instance null, so the next call tries again.
     */
    public static synchronized JsonData getInstance(Context context) throws IOException {
        if (instance == null) {
            instance = new JsonData(context);
        }
        return instance;
    }

    /**
     * JSON array of the catalogue entries, M1 to M110 without M102
     */
    public String getString() {
        return string;
    }
}
