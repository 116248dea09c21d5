/*
 * Click handler for an order row's detail button that picks which order screen to open and starts
 * it from the adapter's fragment with the order's uniqueId.
 */
package app.account.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.Order;

import com.caltano.olanojek.act.ord.OrderAcceptedPaymentActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

    class OrderDetailClickListener implements View.OnClickListener {

        final OrderAdapter adapter;

        final Order order;

        OrderDetailClickListener(OrderAdapter adapter, Order order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // Category 5 always opens OrderDetailActivity, whatever the status; only other
            // categories branch on status.
            if (order.category == 5) {
                intent = new Intent(adapter.getContext(), OrderDetailActivity.class);
            } else {
                // the order status decides which screen is opened
                if (order.orderStatus == 1) {
                    // Status 1 opens the payment check screen and status 2 opens the accepted
                    // payment screen. Any other status, including 0 or a negative value, falls
                    // through to OrderDetailActivity. For category 3 with status 2, for example,
                    // OrderAcceptedPaymentActivity opens.
                    intent = new Intent(adapter.getContext(), OrderCheckPaymentActivity.class);
                } else if (order.orderStatus == 2) {
                    intent = new Intent(adapter.getContext(), OrderAcceptedPaymentActivity.class);
                } else {
                    intent = new Intent(adapter.getContext(), OrderDetailActivity.class);
                }
            }
            // Started through the fragment so its onActivityResult sees REQUEST_ORDER_DETAIL.
            intent.putExtra(AppHelper.EXTRA_ORDER_ID, order.uniqueId);
            adapter.callback.startActivityForResult(intent, AppHelper.REQUEST_ORDER_DETAIL);
        }
    }
