package com.caltano.olanojek.helper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Trades the user token saved at login for the bearer token that the app API expects in its
 * Authorization header.
 */
class AccessTokenRequest extends StringRequest {
    final AppPreferences session;

    AccessTokenRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, AppPreferences session) {
        super(method, url, listener, errorListener);
        this.session = session;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", session.getLanguage());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, session.getUserToken());
        return params;
    }
}
