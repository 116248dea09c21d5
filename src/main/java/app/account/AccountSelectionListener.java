/*
 * Keeps the settings pager and the fragment's tab index in step with whichever tab the user picks,
 * then has the fragment restyle its tabs.
 */
package app.account;

import com.google.android.material.tabs.TabLayout;

class AccountSelectionListener implements TabLayout.OnTabSelectedListener {
    final AccountSettingFragment fragment;

    AccountSelectionListener(AccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches pages at once, without the smooth-scroll animation.
        fragment.views.pager.setCurrentItem(tab.getPosition(), false);
        fragment.tabIndex = tab.getPosition();
        fragment.updateTabStyles();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
