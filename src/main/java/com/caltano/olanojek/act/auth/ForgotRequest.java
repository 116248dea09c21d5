/*
 * Builds the password-reset POST body from the given email, the activity's device id when it has
 * one, the session language and the app view uid string resource.
 */
package com.caltano.olanojek.act.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/** POST email (+ optional imei) in body. */
class ForgotRequest extends StringRequest {

    /** Owning activity for context access. */
    final ForgotAct activity;
    /** Target email. */
    final String email;

    ForgotRequest(final ForgotAct activity, final int method, final String url,
                         final Response.Listener<String> listener, final Response.ErrorListener errorListener, final String email) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The imei field is added only when ForgotAct holds a device id; otherwise the body
        // carries just the email, language and app view uid.
        if (activity.deviceId != null) {
            params.put("imei", activity.deviceId);
        }
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));
        return params;
    }
}
