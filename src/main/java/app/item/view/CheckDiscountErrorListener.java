package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network error listener for the discount check; logs the message and re-enables the apply button
 * so the user can retry.
 */
class CheckDiscountErrorListener implements Response.ErrorListener {

    final CheckoutFragment fragment;

    CheckDiscountErrorListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(
                CheckoutFragment.TAG,
                String.format(
                        "[%s][%s] %s",
                        "check_discount",
                        AppHelper.LOG_ERROR,
                        error.getMessage()
                )
        );
        fragment.views.applyButton.setEnabled(true);
    }

}
