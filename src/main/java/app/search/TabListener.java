package app.search;

import c.c.b.b.k.c_2;

class TabListener implements c_2.c_3 {
    final SearchFragment fragment;

    TabListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c_2.f tab) {
    }

    @Override
    public void b(c_2.f tab) {
        // Moves the pager without animation so the page matches the tab that was just chosen.
        fragment.views.pager.a(tab.c(), false);
        fragment.selectedTab = tab.c();

        fragment.updateTabStyles();
    }

    @Override
    public void c(c_2.f tab) {
    }
}
