package com.caltano.olanojek.helper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.model.AppInfo;

/**
 * Opens the menu component tapped in the grid layout.
 */
final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
    final Context context;
    final AppInfo appViewData;

    ListItemClickListener2(Context context, AppInfo appViewData) {
        this.context = context;
        this.appViewData = appViewData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppViewFactory.openItemFragment(context, appViewData, position);
    }
}
