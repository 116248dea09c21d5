package app.driver.account;

import android.util.Log;
import android.widget.Button;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the failure and enables the button again.
 */
class UpdateDriverOrderErrorListener implements Response.ErrorListener {

    final AccountDriverFragment fragment;
    final Button button;

    UpdateDriverOrderErrorListener(AccountDriverFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_ERROR, error.getMessage()));
        button.setEnabled(true);
    }
}
