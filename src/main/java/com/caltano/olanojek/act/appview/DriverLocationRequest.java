/*
 * String request that posts the driver's position together with the session's user token and
 * language.
 */
package com.caltano.olanojek.act.appview;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class DriverLocationRequest extends StringRequest {

    final AppViewActivity activity;
    final Location location;

    DriverLocationRequest(AppViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Location loc) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.location = loc;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> data = new HashMap<>();
        data.put(AppHelper.KEY_TOKEN, activity.session.getUserToken());
        data.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        // Unlike AppViewParamsRequest, the app view uid here comes from the app_view_uid string
        // resource, not the activity's appViewUid field.
        data.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));
        // With a null location only the three base fields are sent; otherwise the coordinates go
        // as decimal text, so a latitude of 12.5 becomes "12.5".
        if (location != null) {
            data.put("driver_lat", String.valueOf(location.getLatitude()));
            data.put("driver_lng", String.valueOf(location.getLongitude()));
        }
        return data;
    }
}
