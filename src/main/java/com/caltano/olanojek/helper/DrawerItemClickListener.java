package com.caltano.olanojek.helper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.toolbox.StringRequest;

import app.model.AppInfo;

/**
 * Shows the menu component tapped in the drawer list in the content frame.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final DrawerLayout drawerLayout;
    final FrameLayout contentFrame;
    final AppInfo appViewData;
    final StringRequest cancellableRequest;

    DrawerItemClickListener(Context context, DrawerLayout drawerLayout, FrameLayout contentFrame, AppInfo appViewData, StringRequest cancellableRequest) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.appViewData = appViewData;
        this.cancellableRequest = cancellableRequest;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppViewFactory.selectDrawerItem(context, drawerLayout, contentFrame, appViewData, position, cancellableRequest);
    }
}
