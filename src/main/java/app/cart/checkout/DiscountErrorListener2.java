package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed discount check and lets the user try again.
 */
class DiscountErrorListener2 implements Response.ErrorListener {
    final CartFragment owner;

    DiscountErrorListener2(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.discountButton.setEnabled(true);
    }
}
