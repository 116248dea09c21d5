package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs; the list stays empty.
 */
class ExpeditionServiceErrorListener implements Response.ErrorListener {
    final ExpeditionTypeFragment owner;

    ExpeditionServiceErrorListener(ExpeditionTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ExpeditionTypeFragment.TAG, String.format("[%s][%s] %s", "view_expedition_type", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
