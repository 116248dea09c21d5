/*
 * Opens the detail screen of one sell order when its button is tapped, passing only the order's
 * unique id as an extra. Starting it through the adapter's fragment with the detail request code
 * routes the result back to that fragment.
 */
package app.sell.lists;

import android.content.Intent;
import android.view.View;

import app.model.Order;

import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

class OrderSellClickListener implements View.OnClickListener {
    final OrderSellAdapter adapter;
    final Order order;

    OrderSellClickListener(OrderSellAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.getContext(), OrderSellDetailActivity.class);
        i.putExtra(AppHelper.EXTRA_ORDER_ID, order.uniqueId);
        adapter.listener.startActivityForResult(i, AppHelper.REQUEST_ORDER_SELL_DETAIL);
    }
}
