/*
 * Logs a failed driver-location update request at error level under the service's log tag,
 * including the request tag, the error marker and the Volley error message.
 */
package com.caltano.olanojek.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class LocationErrorListener implements Response.ErrorListener {
    final LocationService service;

    LocationErrorListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(LocationService.getTag(), String.format("[%s][%s] %s", "update_account_driver_location", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
