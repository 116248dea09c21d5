/*
 * Error handler for the driver location update. It writes the Volley error message to the error
 * log under the update_account_driver_location label and does nothing else, so the failure is
 * neither retried nor shown.
 */
package com.caltano.olanojek.act.appview;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DriverLocationErrorListener implements Response.ErrorListener {

    final AppViewActivity activity;

    DriverLocationErrorListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                "update_account_driver_location", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
