/*
 * Success handler for the driver location update that only logs the raw response at debug level.
 * The body is not parsed, so a response that reports failure has no further effect.
 */
package com.caltano.olanojek.act.appview;

import android.util.Log;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

class DriverLocationResponseListener implements Response.Listener<String> {

    final AppViewActivity activity;

    DriverLocationResponseListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                "update_account_driver_location", AppHelper.LOG_RESPONSE, response));
    }
}
