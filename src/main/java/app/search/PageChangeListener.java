package app.search;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.f {
    final AppViewFragment owner;

    PageChangeListener(AppViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        // Pull-to-refresh works only on the first pager page so it does not fight sideways swipes
        // elsewhere.
        owner.setSwipeEnabled(position == 0);
    }

    @Override
    public void b(int position) {

    }
}
