package jalvitia.messierobjects;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Its save object and id from current page to preferences
 */

public class SessionManager {


    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name and keys
    public static final String OBJECT = "object", search = "search", id = "id";


    /**
     * The file name and the object key share the same string, so one preferences file holds the
     * object, the id and the search text.
     */
    public SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(OBJECT, PRIVATE_MODE);
    }

    /**
     * Set object to preferences
     *
     * @param value JSON string of the object
     */
    public void setObject(String value) {
        // Each setter opens a fresh editor and applies asynchronously, so a read right after the
        // call sees the new value in memory.
        editor = pref.edit();
        editor.putString(OBJECT, value);
        editor.apply();
    }

    public String getObject() {
        // Returns an empty string when nothing was stored, which the details screens then try to
        // parse as JSON.
        return pref.getString(OBJECT, "");
    }


    public void setId(int value) {
        editor = pref.edit();
        editor.putInt(id, value);
        editor.apply();
    }

    public int getId() {
        // Defaults to 0, the index of the first entry, when no id was stored.
        return pref.getInt(id, 0);
    }

    /**
     * Set text from search view
     * @param value String value
     */
    public void setSearch(String value) {
        editor = pref.edit();
        editor.putString(search, value);
        editor.apply();
    }

    public String getSearch() {
        return pref.getString(search, "");
    }

}
