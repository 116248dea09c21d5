package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs only; the form stays as it is.
 */
class ViewDriverErrorListener implements Response.ErrorListener {

    final AccountDriverFragment fragment;

    ViewDriverErrorListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
