package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellDoneActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Click handler that opens the order-done screen for the fragment's order and expects a result
 * back under REQUEST_ORDER_DONE.
 */
class OpenOrderDoneListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    OpenOrderDoneListener(OrderSellDetailFragment f) {
        fragment = f;
    }
    //method
    @Override
    public void onClick(View v) {
        Intent doneActivityIntent = new Intent(fragment.getContext(), OrderSellDoneActivity.class);

        doneActivityIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);

        // Started for a result so the fragment can react when the done screen finishes with
        // RESULT_OK.
        fragment.startActivityForResult(doneActivityIntent, AppHelper.REQUEST_ORDER_DONE);
    }
}
