package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the user sees no message on failure.
 */
class CheckPaymentErrorListener implements Response.ErrorListener {
    final CheckPaymentFragment fragment;

    CheckPaymentErrorListener(CheckPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CheckPaymentFragment.TAG, String.format("[%s][%s] %s", "view_check_payment", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
