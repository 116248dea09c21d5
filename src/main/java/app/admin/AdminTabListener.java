package app.admin;

import c.c.b.b.k.c_2;

/**
 * Listener for tab selection
 */
class AdminTabListener implements c_2.c_3 {
    final AdminInfoFragment fragment;

    AdminTabListener(AdminInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c_2.f tab) {
        // Nothing
    }

    /**
     * Runs on tab selection: moves the pager to the tab's index, stores it, then restyles all
     * tabs.
     */
    @Override
    public void b(c_2.f tab) {
        // Change pager
        fragment.views.pager.a(tab.c(), false);

        // Save selected tab
        fragment.selectedTab = tab.c();

        // Update styles
        fragment.updateTabStyles();
    }

    @Override
    public void c(c_2.f tab) {
        // Nothing
    }
}
