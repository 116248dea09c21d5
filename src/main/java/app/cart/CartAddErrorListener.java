package app.cart;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Network-level failure of the bulk add-to-cart request; logs and unlocks the container.
 */
class CartAddErrorListener implements c.a.a.s.a_2 {
    final CartAdapter fragment;

    CartAddErrorListener(CartAdapter _c) { fragment = _c; }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.TAG_ERROR, error.getMessage()));
        // Without this the container would stay disabled after a failed request.
        fragment.container.setEnabled(true);
    }
}
