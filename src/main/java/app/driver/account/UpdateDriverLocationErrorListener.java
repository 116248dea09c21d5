package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs only.
 */
class UpdateDriverLocationErrorListener implements Response.ErrorListener {

    final AccountDriverFragment fragment;

    UpdateDriverLocationErrorListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_location", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
