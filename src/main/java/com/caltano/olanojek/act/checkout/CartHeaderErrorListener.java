/*
 * Logs the Volley error message for the cart_header request under CartHeaderAct's tag. Unlike the login
 * listeners, it has no progress indicator to close and shows nothing to the user.
 */
package com.caltano.olanojek.act.checkout;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class CartHeaderErrorListener implements Response.ErrorListener {
    final CartHeaderAct activity;

    CartHeaderErrorListener(CartHeaderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartHeaderAct.getTag(), String.format("[%s][%s] %s", "cart_header",
                AppHelper.LOG_ERROR, error.getMessage()));
    }
}
