/*
 * Hosts the search result tabs: a ViewPager filled by TabsPagerAdapter and a SearchTabLayout, kept
 * in step in both directions. Swiping the pager selects the matching tab. Choosing a tab makes
 * TabListener move the pager, record selectedTab and restyle the tabs. updateTabStyles gives the
 * tab of the current page the theme colours and the rest the inactive colour. refreshCurrentPage
 * restarts the search of the page being shown.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.cart.TabsPagerAdapter;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.wdg.tl.SearchTabLayout;

public class SearchFragment extends Fragment {

    private View rootView;

    SearchViews views;
    private TabsPagerAdapter pagerAdapter;

    /**
     * Last tab chosen through TabListener, 0 at first. setup() selects it again when the view is
     * rebuilt.
     */
    int selectedTab;

    public SearchFragment() { }

    private void setup() {
        // Listeners are attached before selecting, so the select() below also moves the pager. If
        // that tab is already selected, TabLayout fires only onTabReselected, which does nothing,
        // so the styles are applied explicitly afterwards.
        configurePager();
        views.tabLayout.getTabAt(selectedTab).select();

        updateTabStyles();
    }

    private void configurePager() {
        views.pager.setAdapter(pagerAdapter);
        views.tabLayout.addAllTabs();
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabLayout));
        views.tabLayout.addOnTabSelectedListener(new TabListener(this));
    }

    final void updateTabStyles() {
        // Reads the pager's position rather than the field, so the styles follow the page actually
        // shown.
        int selectedTab = views.pager.getCurrentItem();
        // Assumes one tab per sort type; fewer tabs than sort types would make getTabAt(i) fail for the
        // missing tabs.
        int count = AppHelper.SearchSortType.values().length;
        for (int i = 0; i < count; i++) {
            View tabView = views.tabLayout.getTabAt(i).getCustomView();
            TextView text = tabView.findViewById(R.id.tab_menu_text);
            View itemView = tabView.findViewById(R.id.tab_menu_line);
            if (selectedTab == i) {
                AppHelper.setTextThemeColor(getContext(), text);
                AppHelper.setBackgroundThemeColor(getContext(), itemView);
            } else {
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.search_product_tab_inactive));
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.search_product_tab_inactive));
            }
        }
    }

    public void refreshCurrentPage() {
        Fragment f = pagerAdapter.getItem(views.pager.getCurrentItem());
        if (f instanceof SearchProductFragment) {
            ((SearchProductFragment) f).reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and reused if the view is recreated.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        views = new SearchViews(rootView);
        rootView.setTag(views);

        setup();

        return rootView;
    }

    public static class SearchViews {

        public final ViewPager pager;
        public final SearchTabLayout tabLayout;

        public SearchViews(View view) {
            pager = view.findViewById(R.id.search_pager);
            tabLayout = view.findViewById(R.id.search_tab);
        }
    }
}
