/*
 * A Volley POST request carries one driver location to the server as form parameters.
 */
package com.caltano.olanojek.service;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class LocationUpdateRequest extends StringRequest {
    final LocationService service;
    final Location location;

    LocationUpdateRequest(LocationService service, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, Location location) {
        super(method, url, responseListener, errorListener);
        this.service = service;
        this.location = location;
    }

    @Override
    protected Map<String, String> getParams() {
        // getParams is called by Volley when it builds the body. Token and language are read from
        // the service's session at that moment, not at construction.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, service.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, service.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, service.getString(R.string.app_view_uid));

        // Without a location only the session and app parameters are sent. Coordinates are written
        // using Double.toString formatting.
        if (location != null) {
            params.put("driver_lat", String.valueOf(location.getLatitude()));
            params.put("driver_lng", String.valueOf(location.getLongitude()));
        }
        return params;
    }
}
