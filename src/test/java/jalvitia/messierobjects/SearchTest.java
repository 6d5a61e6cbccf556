/*
 * Drives MainActivity's search through the toolbar SearchView and checks which details screen it
 * opens. search builds a fresh main screen for each query and submits the query there. open also
 * checks that the started intent targets MessierDetailsFromSearch, then builds that screen from
 * the intent so the DetailsTest helpers can run on it.
 */
package jalvitia.messierobjects;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import jalvitia.messierobjects.activities.MainActivity;
import jalvitia.messierobjects.activities.MessierDetailsFromSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static jalvitia.messierobjects.DetailsTest.moreInfo;
import static jalvitia.messierobjects.DetailsTest.setsWallpaper;
import static jalvitia.messierobjects.DetailsTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Submits the query in the main screen's search field and returns the screen it starts. */
    static Intent search(String query) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.search))).setQuery(query, true);
        // Returns null when the query started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    static Activity open(String query) {
        Intent intent = search(query);
        assertEquals(MessierDetailsFromSearch.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessierDetailsFromSearch.class, intent).setup().get();
    }

    @Test
    public void findsByDesignationOrNameAndOpensTheObject() {
        Activity byName = open("andromeda");
        // The session holds the query exactly as it was typed.
        assertEquals("andromeda", new SessionManager(byName).getSearch());
        assertEquals("M31", byName.getTitle().toString());
        setsWallpaper(byName);
        // The spaces are trimmed, and the designation pass matches M31 before any names are tried.
        assertEquals("M31", open(" m31 ").getTitle().toString());
    }

    @Test
    public void opensNothingForAnUnknownOrEmptyQuery() {
        // M500 matches neither pass, so only the not-found toast appears.
        assertNull(search("M500"));
        assertEquals("No object found", ShadowToast.getTextOfLatestToast());
        // No screen starts for the empty query either.
        assertNull(search(""));
    }

    @Test
    public void searchedObjectShowsItsOwnImageShareAndPage() {
        int[] images = {R.drawable.m1, R.drawable.m100, R.drawable.m101, R.drawable.m103, R.drawable.m110};
        // The cases straddle the M102 gap and cover both two- and three-digit numbers. Page names
        // pad to three digits, so M1 maps to m001.
        String[][] objectAndPage = {{"M1", "m001"}, {"M100", "m100"}, {"M101", "m101"}, {"M103", "m103"}, {"M110", "m110"}};
        for (int i = 0; i < images.length; i++) {
            Activity activity = open(objectAndPage[i][0]);
            assertEquals(images[i], shadowOf(((ImageView) activity.findViewById(R.id.wall)).getDrawable()).getCreatedFromResId());
            assertTrue(shared(activity).startsWith(objectAndPage[i][0] + " of Messier catalog"));
            assertEquals("http://messier.seds.org/m/" + objectAndPage[i][1] + ".html", moreInfo(activity));
        }
    }
}
