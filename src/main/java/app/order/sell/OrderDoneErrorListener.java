package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure only logs and re-enables the done button.
 */
class OrderDoneErrorListener implements Response.ErrorListener {
    final OrderSellDoneFragment fragment;


    OrderDoneErrorListener(OrderSellDoneFragment f) {
        fragment = f;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderSellDoneFragment.TAG, String.format("[%s][%s] %s",  "order_sell_done", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.viewHolder.doneButton.setEnabled(true);
    }
}
