package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure for the payment-detail fetch; it is only logged, with no toast.
 */
class OrderDetailErrorListener implements Response.ErrorListener {
    final OrderSellDetailPaymentFragment fragment;


    OrderDetailErrorListener(OrderSellDetailPaymentFragment f) {
        fragment = f;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderSellDetailPaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_sell_detail_payment", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
