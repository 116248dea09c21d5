/*
 * String request that supplies form parameters from the owning activity: the session's user token
 * and language, the activity's appViewUid, and the app_type integer resource.
 */
package com.caltano.olanojek.act.appview;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class AppViewParamsRequest extends StringRequest {

    final AppViewActivity activity;

    AppViewParamsRequest(AppViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads getParams when it builds a POST or PUT body, and every value must be a
        // string, so an app_type of 3 is sent as the text 3.
        Map<String, String> data = new HashMap<>();
        data.put(AppHelper.KEY_TOKEN, activity.session.getUserToken());
        data.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        data.put(AppHelper.KEY_APP_VIEW_UID, activity.appViewUid);
        data.put(AppHelper.KEY_APP_TYPE, String.valueOf(activity.getResources().getInteger(R.integer.app_type)));
        return data;
    }
}
