/*
 * Builds the catalogue screen: a ViewPager holding six list fragments, one per block of Messier
 * numbers, with a TabLayout labelled by the title given alongside each page. Pages and titles are
 * registered in the adapter before it is attached. The tabs are wired only after the adapter is
 * set, so they can read its titles.
 */
package jalvitia.messierobjects.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalvitia.messierobjects.R;
import jalvitia.messierobjects.adapters.ViewPagerAdapter;
import jalvitia.messierobjects.fragments.messiers_fragments.EightyOneHundred;
import jalvitia.messierobjects.fragments.messiers_fragments.FourtyOneSixty;
import jalvitia.messierobjects.fragments.messiers_fragments.HundredOneHundredTen;
import jalvitia.messierobjects.fragments.messiers_fragments.OneTwenty;
import jalvitia.messierobjects.fragments.messiers_fragments.SixtyOneEighty;
import jalvitia.messierobjects.fragments.messiers_fragments.TwentyOneFourty;

/**
 * Main display of the Messier Catalogs
 */
public class MessiersCatalogFragment extends Fragment {

    /**
     * Takes no arguments, because the fragment builds all of its pages without any input.
     */
    public static MessiersCatalogFragment  newInstance() {
        return new MessiersCatalogFragment ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_messiers_catalog, container, false);
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        // The pages live inside this fragment, so the child fragment manager ties their lifecycle
        // to this fragment rather than to the activity.
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Registration order sets page and tab order: the first page added becomes the first tab.
        viewPagerAdapter.addFragment(OneTwenty.newInstance(), "M1-M20");
        viewPagerAdapter.addFragment(TwentyOneFourty.newInstance(), "M21-M40");
        viewPagerAdapter.addFragment(FourtyOneSixty.newInstance(), "M41-M60");
        viewPagerAdapter.addFragment(SixtyOneEighty.newInstance(), "M61-M80");
        viewPagerAdapter.addFragment(EightyOneHundred.newInstance(), "M81-M100");
        viewPagerAdapter.addFragment(HundredOneHundredTen.newInstance(), "M101-M110");

        // Attached before the TabLayout calls below, which take their page titles from this
        // adapter.
        viewPager.setAdapter(viewPagerAdapter);
        final TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        // Keeps the selected tab and the current page in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
