/*
 * String request that takes its headers from the owning activity's session each time it is sent.
 */
package com.caltano.olanojek.act.appview;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AppViewHeadersRequest extends StringRequest {

    final AppViewActivity activity;

    AppViewHeadersRequest(AppViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so a token or language change in the session applies
        // to the next request; a token abc yields the header Bearer abc.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", String.format("Bearer %s", activity.session.getBearerToken()));
        headers.put("Accept-Language", activity.session.getLanguage());
        return headers;
    }
}
