package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellGiveComplainActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the complaint screen for the fragment's order.
 */
class ComplainClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    ComplainClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent complainIntent = new Intent(fragment.getContext(), OrderSellGiveComplainActivity.class);
        complainIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(complainIntent);
    }
}
