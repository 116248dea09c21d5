/*
 * Volley string request that posts one location sample for the tracked order as form parameters.
 * The coordinates are fixed when the request is built. The token, language and order id are read
 * from the activity only when Volley asks for the body.
 */
package com.caltano.olanojek.act.main;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class OrderLocationRequest extends StringRequest {
    final LocationTrackingAct tracker;
	final String latitude;
    final String longitude;

    OrderLocationRequest(LocationTrackingAct tracker, int method, String url, Response.Listener responseListener,
                         Response.ErrorListener errorListener, String latitude, String longitude) {
        super(method, url, responseListener, errorListener);

        this.tracker = tracker;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to the url
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN, tracker.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, tracker.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, tracker.getString(R.string.app_view_uid));

        params.put("lat", latitude);
        params.put("lng", longitude);
        // Read when the body is built, so a startTracking call with another order id changes what
        // a still-queued request sends.
        params.put("order_unique_id", tracker.orderUniqueId);
        return params;
    }
}
