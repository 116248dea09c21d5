package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * On network failure only logs and re-enables the done button.
 */
class OrderDoneErrorListener implements c.a.a.s.a_2 {
    final OrderSellDoneFragment fragment;


    OrderDoneErrorListener(OrderSellDoneFragment f) {
        fragment = f;
    }


    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(OrderSellDoneFragment.TAG, String.format("[%s][%s] %s",  "order_sell_done", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.viewHolder.doneButton.setEnabled(true);
    }
}
