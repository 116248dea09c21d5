package app.driver.account;

import android.os.Handler;
import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Update driver order error listener
 */
class OrderErrorListener implements Response.ErrorListener {

    final DriverDashboardFragment owner;

    OrderErrorListener(DriverDashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_ERROR, error.getMessage()));

        // Re-enables the controls after a 2000 ms delay instead of right away, so the switch can't
        // be toggled again at once.
        new Handler().postDelayed(new ErrorRetryRunnable(this), 2000);
    }
}
