package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * View account error listener
 */
class ViewAccountErrorListener implements Response.ErrorListener {

    final DriverDashboardFragment fragment;

    ViewAccountErrorListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
