/*
 * Keeps the account pager, the remembered tab index and the tab styling in step with the tab bar.
 * Only selection matters here, so the unselect and reselect callbacks do nothing.
 */
package app.account;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final ProfileFragment profile;

    TabSelectListener(ProfileFragment profile) {
        this.profile = profile;
    }

    // Moves the pager to the chosen tab and restyles the tab bar
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches pages without the slide animation.
        profile.views.pager.setCurrentItem(tab.getPosition(), false);
        profile.selectedTab = tab.getPosition();
        profile.updateTabStyles();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
