package app.client.core.adapters.order;

import android.content.Intent;
import android.view.View;

import app.model.Order;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

    /**
     * Opens order details in view mode 1, with the result sent to the history fragment.
     */
    class DriverOrderClickListener implements View.OnClickListener {

        final OrderListAdapter adapter;

        final Order order;

        DriverOrderClickListener(OrderListAdapter adapter, Order order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.getContext(), OrderDetailActivity.class);
            intent.putExtra(AppHelper.EXTRA_ORDER_ID, order.uniqueId);
            intent.putExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 1);
            // Started through the fragment so REQUEST_ORDER_UPDATE reaches its onActivityResult.
            adapter.callback.startActivityForResult(intent, AppHelper.REQUEST_ORDER_UPDATE);
        }
    }
