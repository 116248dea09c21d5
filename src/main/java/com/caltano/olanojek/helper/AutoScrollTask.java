package com.caltano.olanojek.helper;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the slider to its next page, and from the last page back to the first.
 */
final class AutoScrollTask implements Runnable {

   final ViewPager pager;
   final int count;

   AutoScrollTask(ViewPager pager, int count) {
      this.pager = pager;
      this.count = count;
   }

   @Override
   public void run() {
      int currentPage = pager.getCurrentItem();
      if (currentPage == count - 1) {
         currentPage = 0;
      } else {
         currentPage++;
      }
      pager.setCurrentItem(currentPage, true);
   }

}
