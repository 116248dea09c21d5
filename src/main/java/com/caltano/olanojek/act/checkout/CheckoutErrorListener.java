/*
 * Logs the Volley error message for the view_checkout request under CheckoutAct's tag; the screen stays
 * empty.
 */
package com.caltano.olanojek.act.checkout;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class CheckoutErrorListener implements Response.ErrorListener {
    final CheckoutAct activity;

    CheckoutErrorListener(CheckoutAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CheckoutAct.getTag(), String.format("[%s][%s] %s", "view_checkout",
                AppHelper.LOG_ERROR, error.getMessage()));
    }
}
