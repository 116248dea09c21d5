package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network errors are only logged; the list stays as the request left it, invisible.
 */
class HistoryErrorListener implements Response.ErrorListener {
    final DriverHistoryFragment fragment;

    HistoryErrorListener(DriverHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DriverHistoryFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_history", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
