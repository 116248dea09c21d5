/*
 * Click handler that keeps every argument needed to reload a list component and, on click, passes
 * them unchanged to ComponentViewBuilder.reloadListIfConnected. It holds the views, Block and
 * position it was built with, so one instance serves one list.
 */
package com.caltano.olanojek.helper;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.model.AppInfo;
import app.model.Block;

final class ListItemClickListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout layout;
    final Button button;
    final Block model;
    final AbsListView view;
    final int position;
    final RelativeLayout secondaryLayout;
    final AppInfo listener;

    ListItemClickListener(Context context, RelativeLayout layout, Button button, Block model, AbsListView view, int position, RelativeLayout secondaryLayout, AppInfo listener) {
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
    public void onClick(View v) {
        // This listener makes no checks of its own; whether a load happens is decided by
        // reloadListIfConnected.
        ComponentViewBuilder.reloadListIfConnected(context, layout, button, model, view, position, secondaryLayout, listener);
    }
}
