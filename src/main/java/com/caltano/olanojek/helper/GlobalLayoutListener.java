/*
 * Runs after the slider layout is measured: it resizes the slider from its width, then starts the
 * slider pager and its timer.
 */
package com.caltano.olanojek.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import app.model.AppInfo;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final NestedScrollView scrollView;
   final RelativeLayout container;
   final Context context;
   final View view;
   final AppInfo appViewData;

   GlobalLayoutListener(NestedScrollView scrollView, RelativeLayout container, Context context,
                               View view, AppInfo appViewData) {
      this.scrollView = scrollView;
      this.container = container;
      this.context = context;
      this.view = view;
      this.appViewData = appViewData;
   }

   @Override
   public void onGlobalLayout() {
      // resizeSlider removes this listener before returning, so later layout passes do not start a
      // second timer.
      AppViewFactory.resizeSlider(this, scrollView, container, context);
      AppViewFactory.setupSliderTimer(context, view, appViewData);
   }

}
