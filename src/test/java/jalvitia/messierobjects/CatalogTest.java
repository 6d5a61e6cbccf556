/*
 * Runs MainActivity under Robolectric and checks the tab strip, the list on the last tab, and a
 * tap on that list's last row. After switching tabs, the test idles the main looper so the pager's
 * fragments are created before their views are read.
 */
package jalvitia.messierobjects;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import jalvitia.messierobjects.activities.MainActivity;
import jalvitia.messierobjects.activities.MessierDetailsActivity;
import jalvitia.messierobjects.adapters.ViewPagerAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void browsesTabsAndOpensTheTappedObject() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        String[] titles = {"M1-M20", "M21-M40", "M41-M60", "M61-M80", "M81-M100", "M101-M110"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(5);
        // Lets the pending fragment transactions for page 5 run, so that page's fragment has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is the ListView itself.
        ListView list = (ListView) ((ViewPagerAdapter) pager.getAdapter()).getItem(5).getView();
        // There are nine rows: M101 to M110 without M102.
        assertEquals(9, list.getCount());
        View m103 = list.getAdapter().getView(1, null, list);
        assertEquals("M103", ((TextView) m103.findViewById(R.id.messier)).getText().toString());
        // M103's row shows its designation but keeps the name view invisible.
        assertEquals(View.INVISIBLE, m103.findViewById(R.id.name).getVisibility());

        // Row 8 is M110. Because M102 is missing from the catalogue, M110 sits at index 108, which
        // is the id the session must hold.
        shadowOf(list).performItemClick(8);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessierDetailsActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(activity);
        assertEquals("M110", new JSONObject(session.getObject()).getString("Messier"));
        assertEquals(108, session.getId());
    }
}
