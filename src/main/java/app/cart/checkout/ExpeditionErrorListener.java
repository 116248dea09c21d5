package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs; the list stays empty and there is no message to the user.
 */
class ExpeditionErrorListener implements Response.ErrorListener {
    final ExpeditionFragment owner;

    ExpeditionErrorListener(ExpeditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ExpeditionFragment.TAG, String.format("[%s][%s] %s", "view_expedition", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
