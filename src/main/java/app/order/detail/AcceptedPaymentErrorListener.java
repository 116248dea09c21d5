package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the user sees no message on failure.
 */
class AcceptedPaymentErrorListener implements Response.ErrorListener {
    final AcceptedPaymentFragment fragment;

    AcceptedPaymentErrorListener(AcceptedPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AcceptedPaymentFragment.TAG, String.format("[%s][%s] %s", "view_accepted_payment", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
