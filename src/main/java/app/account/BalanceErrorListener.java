/*
 * Volley error listener that logs a failed balance request under BalanceFragment's tag with the
 * label view_account_balance. It shows the user nothing.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class BalanceErrorListener implements Response.ErrorListener {
    final BalanceFragment owner;
    BalanceErrorListener(final BalanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A VolleyError may carry no message, in which case the log line ends in "null".
        Log.e(BalanceFragment.TAG,  String.format("[%s][%s] %s", "view_account_balance", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
