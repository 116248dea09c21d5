/*
 * Allows pull-to-refresh only while the first page of the app's ViewPager is selected. Selecting
 * any later page disables it through AppViewFragment.setSwipeEnabled.
 */
package app.search;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AppViewFragment owner;

    PageChangeListener(AppViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.setSwipeEnabled(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
