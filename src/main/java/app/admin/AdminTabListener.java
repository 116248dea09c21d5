/*
 * Forwards tab taps to AdminInfoFragment through its package-private views and selectedTab fields.
 */
package app.admin;

import com.google.android.material.tabs.TabLayout;

/**
 * Listener for tab selection
 */
class AdminTabListener implements TabLayout.OnTabSelectedListener {
    final AdminInfoFragment fragment;

    AdminTabListener(AdminInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Nothing
    }

    /**
     * The pager moves first, without animation, because updateTabStyles highlights the pager's
     * current page; restyling before the move would mark the old tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Change pager
        fragment.views.pager.setCurrentItem(tab.getPosition(), false);

        // Save selected tab
        fragment.selectedTab = tab.getPosition();

        // Update styles
        fragment.updateTabStyles();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Nothing
    }
}
