package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are only logged; the user sees no message.
 */
class WaitingErrorListener implements Response.ErrorListener {
    final DriverInfoWaitingFragment fragment;

    WaitingErrorListener(DriverInfoWaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DriverInfoWaitingFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_waiting", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
