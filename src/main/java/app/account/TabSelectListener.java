package app.account;

class TabSelectListener implements c.c.b.b.k.c_2.c_3 {
    final ProfileFragment profile;

    TabSelectListener(ProfileFragment profile) {
        this.profile = profile;
    }

    // Moves the pager to the chosen tab and restyles the tab bar
    @Override
    public void b(c.c.b.b.k.c_2.f tab) {
        // The pager moves without animation.
        profile.views.pager.a(tab.c(), false);
        // Stored so a later refresh can reselect the same tab.
        profile.selectedTab = tab.c();
        profile.updateTabStyles();
    }

    @Override
    public void a(c.c.b.b.k.c_2.f tab) {

    }

    @Override
    public void c(c.c.b.b.k.c_2.f tab) {

    }
}
