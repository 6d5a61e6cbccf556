/*
 * Checks MessierDetailsActivity under Robolectric by writing the session the way a tapped list row
 * does and then building the activity. The helpers shared, moreInfo and setsWallpaper each drive
 * one action on an open details screen, and SearchTest reuses them on the screen it reaches by
 * search.
 */
package jalvitia.messierobjects;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import jalvitia.messierobjects.activities.MessierDetailsActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** Stores catalogue entry index as a list row does, then opens the details screen. */
    static Activity open(int index) throws Exception {
        // Writes the same two session values a list row writes, the entry JSON and its catalogue
        // index, before the activity is built.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Index 0 is M1 and index 30 is M31; index 108 is M110 because M102 is absent.
        session.setObject(new JSONArray(JsonData.getInstance(RuntimeEnvironment.getApplication()).getString())
                .getJSONObject(index).toString());
        session.setId(index);
        return Robolectric.buildActivity(MessierDetailsActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFieldsAndImage() throws Exception {
        Activity m31 = open(30);
        assertEquals("M31", m31.getTitle().toString());
        assertEquals("Andromeda Galaxy", text(m31, R.id.name));
        assertEquals("NGC 224", text(m31, R.id.ngc));
        assertEquals("2500 kly", text(m31, R.id.distance));
        assertEquals("+41° 16'", text(m31, R.id.declination));
        assertEquals(R.drawable.m31, shadowOf(((ImageView) m31.findViewById(R.id.wall)).getDrawable()).getCreatedFromResId());
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) m31.findViewById(R.id.image);
        // The large image reports a source width of 0 until it has loaded. The loop therefore
        // sleeps 100 ms and idles the main looper up to 20 times, about two seconds in all, before
        // the width is checked.
        for (int i = 0; i < 20 && image.getSWidth() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(64, image.getSWidth());

        Activity m110 = open(108);
        // For M110, both the name field and its label are hidden with GONE.
        assertEquals(View.GONE, m110.findViewById(R.id.name).getVisibility());
        assertEquals(View.GONE, m110.findViewById(R.id.textName).getVisibility());
    }

    static String shared(Activity activity) {
        // Sharing goes through a chooser, so the text sits in the intent wrapped inside it.
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static String moreInfo(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The settings menu item starts an activity whose data string is the object's page
        // address.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void sharesTheObject() throws Exception {
        assertEquals("M31 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!", shared(open(30)));
        assertTrue(shared(open(108)).startsWith("M110 of Messier catalog"));
    }

    @Test
    public void moreInfoOpensTheObjectsPage() throws Exception {
        // Page names pad the M number to three digits: index 0 gives m001 and index 108 gives
        // m110.
        assertEquals("http://messier.seds.org/m/m001.html", moreInfo(open(0)));
        assertEquals("http://messier.seds.org/m/m031.html", moreInfo(open(30)));
        assertEquals("http://messier.seds.org/m/m110.html", moreInfo(open(108)));
    }

    static void setsWallpaper(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.wallpaper);
        // The shadow records the bitmap that was handed to the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Idling lets the snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_setted), text(activity, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void setsTheWallpaperAndGoesUp() throws Exception {
        Activity activity = open(30);
        setsWallpaper(activity);
        // The toolbar's home (up) item finishes the details screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
