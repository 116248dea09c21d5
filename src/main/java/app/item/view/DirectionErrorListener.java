/*
 * Logs failures of the view_direction request under CheckoutFragment's tag; nothing reaches the
 * user and no fragment state changes.
 */
package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DirectionErrorListener implements Response.ErrorListener {
    final CheckoutFragment fragment;

    DirectionErrorListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_direction", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
