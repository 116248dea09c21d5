/*
 * Logs a failed payment-detail request under PaymentFragment's tag. It changes no UI and shows the
 * user nothing, so the screen keeps its current state.
 */
package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class PaymentDetailErrorListener implements Response.ErrorListener {
    final PaymentFragment fragment;

    PaymentDetailErrorListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(PaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_detail_payment", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
