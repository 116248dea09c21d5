package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed voucher check and lets the user try again.
 */
class PpobDiscountErrorListener implements Response.ErrorListener {
    final ItemMessageFragment owner;

    PpobDiscountErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.clearVoucherButton.setEnabled(true);
    }
}
