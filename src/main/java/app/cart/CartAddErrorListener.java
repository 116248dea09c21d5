/*
 * Volley failure callback for the bulk add-to-cart request: it logs the error message under the
 * CartAdapter tag and enables the adapter's container again, as the success callback does.
 */
package app.cart;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CartAddErrorListener implements Response.ErrorListener {
    final CartAdapter fragment;

    CartAddErrorListener(CartAdapter _c) { fragment = _c; }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.container.setEnabled(true);
    }
}
