package app.item.view;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a failed courier order and re-enables the submit button.
 */
class CourierOrderErrorListener implements Response.ErrorListener {
    final CheckoutFragment fragment;

    CourierOrderErrorListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "checkout_courrier", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.checkoutButton.setEnabled(true);
    }
}
