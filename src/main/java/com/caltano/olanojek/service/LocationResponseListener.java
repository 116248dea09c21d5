/*
 * Logs the raw reply to a driver-location update at debug level, then parses it as a JSON object.
 */
package com.caltano.olanojek.service;

import android.util.Log;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResponseListener implements Response.Listener<String> {
    final LocationService service;

    LocationResponseListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onResponse(String response) {
        Log.d(LocationService.getTag(), String.format("[%s][%s] %s", "update_account_driver_location", AppHelper.LOG_RESPONSE, response));

        try {
            // The parsed object is not kept. A body that is not a JSON object only prints a stack
            // trace and has no other effect on the service.
            new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
