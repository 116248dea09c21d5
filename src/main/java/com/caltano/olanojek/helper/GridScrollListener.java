/*
 * Turns pull-to-refresh on only while the list or grid shows its first item with its top at 0. For
 * example, a first child at top -12 turns it off, and a view with no children leaves the setting
 * as it was.
 */
package com.caltano.olanojek.helper;

import android.widget.AbsListView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class GridScrollListener implements AbsListView.OnScrollListener {

   final AbsListView gridView;
   final SwipeRefreshLayout refreshLayout;

   GridScrollListener(AbsListView gridView, SwipeRefreshLayout refreshLayout) {
      this.gridView = gridView;
      this.refreshLayout = refreshLayout;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (gridView.getChildAt(0) != null) {
         refreshLayout.setEnabled(gridView.getFirstVisiblePosition() == 0 &&
            gridView.getChildAt(0).getTop() == 0);
      }
   }

}
