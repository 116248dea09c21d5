/*
 * Keeps the pager and tab styles in step with the chosen tab. It jumps the pager without
 * animation, records the index for SearchFragment.setup() and restyles the tabs. Reselecting or
 * leaving a tab does nothing.
 */
package app.search;

import com.google.android.material.tabs.TabLayout;

class TabListener implements TabLayout.OnTabSelectedListener {
    final SearchFragment fragment;

    TabListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.views.pager.setCurrentItem(tab.getPosition(), false);
        fragment.selectedTab = tab.getPosition();

        fragment.updateTabStyles();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
