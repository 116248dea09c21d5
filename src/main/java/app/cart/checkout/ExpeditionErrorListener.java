package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the list stays empty and there is no message to the user.
 */
class ExpeditionErrorListener implements c.a.a.s.a_2 {
    final ExpeditionFragment owner;

    ExpeditionErrorListener(ExpeditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(ExpeditionFragment.TAG, String.format("[%s][%s] %s", "view_expedition", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
