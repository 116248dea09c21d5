package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the screen stays as it is.
 */
class ConfirmPaymentErrorListener implements Response.ErrorListener {
    final OrderPaymentConfirmFragment fragment;

    ConfirmPaymentErrorListener(OrderPaymentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderPaymentConfirmFragment.TAG, String.format("[%s][%s] %s", "confirm_payment", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
