package com.caltano.olanojek.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the logged-in user's profile for a top-up or withdraw action.
 */
class ProfileRequest extends StringRequest {
    final AppPreferences session;
    final Context context;

    ProfileRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, AppPreferences session, Context context) {
        super(method, url, listener, errorListener);
        this.session = session;
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, context.getString(R.string.app_view_uid));
        return params;
    }
}
