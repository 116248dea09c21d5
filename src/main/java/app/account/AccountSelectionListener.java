package app.account;

/**
 * Selecting a tab moves the pager to the same position without animation and stores the index
 * before the tab styles are refreshed, so the styles read the new index.
 */
class AccountSelectionListener implements c.c.b.b.k.c_2.c_3 {
    final AccountSettingFragment fragment;

    AccountSelectionListener(AccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.c.b.b.k.c_2.f tab) {
    }

    @Override
    public void b(c.c.b.b.k.c_2.f tab) {
        fragment.views.viewPager.a(tab.c(), false);
        fragment.tabIndex = tab.c();
        fragment.updateTabStyles();
    }

    @Override
    public void c(c.c.b.b.k.c_2.f tab) {
    }
}
