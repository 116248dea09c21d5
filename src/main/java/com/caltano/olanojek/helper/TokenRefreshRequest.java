/*
 * A Volley string request that posts the messaging token to the server as form parameters. It also
 * sends the stored user token, the stored language and the app view UID from resources; the
 * method, URL and listeners come from the caller.
 */
package com.caltano.olanojek.helper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;

import java.util.HashMap;
import java.util.Map;

class TokenRefreshRequest extends StringRequest {
    final FirebaseMessagingService service;
    final String token;

    TokenRefreshRequest(FirebaseMessagingService service, int i, String refreshTokenUrl, Response.Listener<String> tokenSuccessListener, Response.ErrorListener tokenErrorListener, String token) {
        super(i, refreshTokenUrl, tokenSuccessListener, tokenErrorListener);
        this.service = service;
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Volley calls getParams when it builds the body, so these values are read from tokenStore
        // at send time, not when the request is created.
        params.put(AppHelper.KEY_TOKEN, service.tokenStore.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, service.tokenStore.getLanguage());
        params.put("firebase_token", token);
        params.put(AppHelper.KEY_APP_VIEW_UID, service.getString(R.string.app_view_uid));

        return params;
    }
}
