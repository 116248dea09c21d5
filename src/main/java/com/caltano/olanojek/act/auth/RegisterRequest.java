/*
 * Volley string request for registration. The five form fields are captured at construction, and
 * getParams adds the session language, the view id resource and, when they are present, the FCM
 * token and IMEI, all read from RegisterAct when the request is sent.
 */
package com.caltano.olanojek.act.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest extends StringRequest {
    final RegisterAct activity;

    final String name;
    final String username;
    final String email;
    final String password;
    final String phone;

    RegisterRequest(RegisterAct activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String name, String username, String email,
                    String password, String phone) {
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.name = name;
        this.username = username;
        this.email = email;
        this.password = password;
        this.phone = phone;
    }

    /**
     * Volley calls this while encoding the POST body, so fcmToken and imei have whatever values
     * the activity's fields hold at that moment. The username and password keys match the ones
     * LoginRequest sends.
     */
    @Override
    protected Map<String, String> getParams() {
        // Posting parameters
        final Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("username", username);
        params.put("email", email);
        params.put("password", password);
        params.put("phone", phone);
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));

        // The token and its source marker are added as a pair; a null fcmToken leaves out both.
        if (activity.fcmToken != null) {
            params.put("firebase_token", activity.fcmToken);
            params.put(AppHelper.KEY_TOKEN_SOURCE, AppHelper.TOKEN_SOURCE_FIREBASE);
        }
        // A null imei leaves the field out rather than posting an empty string.
        if (activity.imei != null) {
            params.put("imei", activity.imei);
        }
        return params;
    }
}
