package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Failures are only logged; the user sees no message.
 */
class WaitingErrorListener implements c.a.a.s.a_2 {
    final DriverInfoWaitingFragment fragment;

    WaitingErrorListener(DriverInfoWaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(DriverInfoWaitingFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_waiting", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
