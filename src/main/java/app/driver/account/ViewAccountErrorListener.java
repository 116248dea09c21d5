package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * View account error listener
 */
class ViewAccountErrorListener implements c.a.a.s.a_2 {

    final DriverDashboardFragment fragment;

    ViewAccountErrorListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
