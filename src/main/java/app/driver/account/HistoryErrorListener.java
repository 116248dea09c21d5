package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Network errors are only logged; the list stays as the request left it, invisible.
 */
class HistoryErrorListener implements c.a.a.s.a_2 {
    final DriverHistoryFragment fragment;

    HistoryErrorListener(DriverHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(DriverHistoryFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_history", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
