/*
 * Gives each flex-list item a span equal to its component size, capped at colNum, so with 3
 * columns a size of 5 spans 3.
 */
package com.caltano.olanojek.helper;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.AppInfo;

final class AppViewSpanLookup extends GridLayoutManager.SpanSizeLookup {
   
   final AppInfo appViewData;

   AppViewSpanLookup(AppInfo appViewData) {
      this.appViewData = appViewData;
   }

   @Override
   public int getSpanSize(int position) {
      return Math.min(appViewData.components.get(position).size, appViewData.colNum);
   }

}
