package app.driver.account;

/**
 * Forwards tab selection to the pager and keeps the selected tab and its colours in step.
 */
class TabChangeListener implements c.c.b.b.k.c_2.c_3 {
    final DriverInfoTabsFragment fragment;

    TabChangeListener(DriverInfoTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.c.b.b.k.c_2.f tab) {
    }

    @Override
    public void b(c.c.b.b.k.c_2.f tab) {
        // Switches pages without animation, then saves the index so the same tab is selected when
        // the view is rebuilt.
        fragment.views.pager.a(tab.c(), false);
        fragment.selectedTab = tab.c();
        fragment.updateTabColors();
    }

    @Override
    public void c(c.c.b.b.k.c_2.f tab) {
    }
}
