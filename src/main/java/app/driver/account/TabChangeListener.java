package app.driver.account;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab selection to the pager and keeps the selected tab and its colours in step.
 */
class TabChangeListener implements TabLayout.OnTabSelectedListener {
    final DriverInfoTabsFragment fragment;

    TabChangeListener(DriverInfoTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switches pages without animation, then saves the index so the same tab is selected when
        // the view is rebuilt.
        fragment.views.pager.setCurrentItem(tab.getPosition(), false);
        fragment.selectedTab = tab.getPosition();
        fragment.updateTabColors();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
