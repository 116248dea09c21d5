/*
 * Broadcast receiver that reloads the held order detail fragment on each broadcast it gets; which
 * broadcasts arrive depends on the filter the activity registers it with.
 */
package com.caltano.olanojek.act.ordersell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.order.sell.OrderSellDetailFragment;

class RefreshReceiver extends BroadcastReceiver {

   final OrderSellDetailActivity activity;
   final OrderSellDetailFragment fragment;

   RefreshReceiver(OrderSellDetailActivity activity, OrderSellDetailFragment fragment) {
      this.activity = activity;
      this.fragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      fragment.loadOrderDetail();
   }

}
