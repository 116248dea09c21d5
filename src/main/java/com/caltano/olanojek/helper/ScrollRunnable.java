/*
 * Scrolls a NestedScrollView to its top when run. resizeSlider posts it so that it runs after the
 * new slider height is applied.
 */
package com.caltano.olanojek.helper;

import android.view.View;

import androidx.core.widget.NestedScrollView;

final class ScrollRunnable implements Runnable {

   final NestedScrollView scrollView;

   ScrollRunnable(NestedScrollView scrollView) {
      this.scrollView = scrollView;
   }

   @Override
   public void run() {
      scrollView.fullScroll(View.FOCUS_UP);
   }

}
