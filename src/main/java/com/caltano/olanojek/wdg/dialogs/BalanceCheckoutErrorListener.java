package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs the failure and enables the button again so the order can be sent again.
 */
class BalanceCheckoutErrorListener implements Response.ErrorListener {
    final Button button;
    final String tag;

    BalanceCheckoutErrorListener(Button button, String tag) {
        this.button = button;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BalanceTopupDialog.TAG, String.format("[%s][%s] %s", tag, AppHelper.LOG_ERROR, error.getMessage()));
        button.setEnabled(true);
    }
}
