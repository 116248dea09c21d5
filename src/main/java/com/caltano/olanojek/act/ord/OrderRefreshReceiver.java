/*
 * Reloads an order detail fragment each time a broadcast it is registered for arrives.
 */
package com.caltano.olanojek.act.ord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.order.detail.OrderDetailFragment;

class OrderRefreshReceiver extends BroadcastReceiver {

    final OrderDetailActivity activity;
    final OrderDetailFragment fragment;

    OrderRefreshReceiver(OrderDetailActivity activity,
                         OrderDetailFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment reloaded is the one fixed at construction.
        fragment.loadOrder();
    }
}
