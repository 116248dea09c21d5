/*
 * Click handler for the pending-order button that opens OrderDetailActivity for the stored order
 * id. It reaches the activity through the CheckNotificationListener that created it.
 */
package com.caltano.olanojek.act.appview;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

class PendingOrderClickListener implements View.OnClickListener {

    final CheckNotificationListener listener;
    final String orderID;

    PendingOrderClickListener(CheckNotificationListener checkNotificationListener, String orderID) {
        this.listener = checkNotificationListener;
        this.orderID = orderID;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(listener.activity, OrderDetailActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, orderID);
        listener.activity.startActivity(intent);
        // The button is hidden after the launch, so it stays hidden on return until a later
        // notification check shows it again.
        listener.activity.topupButton.setVisibility(View.GONE);
    }
}
