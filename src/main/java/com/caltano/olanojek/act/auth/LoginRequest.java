/*
 * Volley string request for login. It keeps the credentials given to its constructor and builds
 * the form body on demand, adding values read from the LoginAct at that moment: the session
 * language, the view id resource, and the optional push token and device id.
 */
package com.caltano.olanojek.act.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginAct activity;

    final String username;
    final String password;

    LoginRequest(LoginAct activity, int method, String url, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String username, String password) {
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    /**
     * Volley calls this while it encodes the POST body, so the language, pushToken and deviceId
     * are read when the request is sent, not when it is built.
     */
    @Override
    protected Map<String, String> getParams() {
        // Posting parameters
        final Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));

        // The push token and its source marker are sent together or not at all; a null pushToken
        // leaves out both keys.
        if (activity.pushToken != null) {
            params.put("firebase_token", activity.pushToken);
            params.put(AppHelper.KEY_TOKEN_SOURCE, AppHelper.TOKEN_SOURCE_FIREBASE);
        }
        // A null deviceId leaves out the imei field entirely instead of sending an empty value.
        if (activity.deviceId != null) {
            params.put("imei", activity.deviceId);
        }
        return params;
    }
}
