/*
 * Scroll listener for a NestedScrollView that loads more list items when the user reaches the
 * bottom. It keeps the arguments a list reload needs and forwards them to
 * ComponentViewBuilder.reloadListIfConnected, unless ComponentViewBuilder.listFinished reports
 * there is nothing left to load.
 */
package com.caltano.olanojek.helper;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import app.model.AppInfo;
import app.model.Block;

final class NestedScrollEndListener implements NestedScrollView.OnScrollChangeListener {
    final Context context;
    final RelativeLayout layout;
    final Button button;
    final Block model;
    final AbsListView view;
    final int position;
    final RelativeLayout secondaryLayout;
    final AppInfo listener;

    NestedScrollEndListener(Context context, RelativeLayout layout, Button button, Block model, AbsListView view, int position, RelativeLayout secondaryLayout, AppInfo listener) {
        this.context = context;
        this.layout = layout;
        this.button = button;
        this.model = model;
        this.view = view;
        this.position = position;
        this.secondaryLayout = secondaryLayout;
        this.listener = listener;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // load more once the bottom of the content is reached
        if(Math.abs(scrollY) == Math.abs(scrollView.getMeasuredHeight() - scrollView.getChildAt(0).getMeasuredHeight())) {
            // listFinished is a static flag on ComponentViewBuilder, shared by every list it
            // builds.
            if(!ComponentViewBuilder.listFinished) {
                ComponentViewBuilder.reloadListIfConnected(context, layout, button, model, view, position, secondaryLayout, listener);
            }
        }
    }
}
