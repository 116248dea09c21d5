/*
 * Sends the POST form fields for the list request, reading them from the owning update activity.
 */
package com.caltano.olanojek.act.mylist;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class MyListRequest extends StringRequest {

    final MyListUpdateActivity activity;

    MyListRequest(MyListUpdateActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this when it builds the request body, so the values are read from the
        // activity at send time, not at construction.
        Map<String, String> params = new HashMap<>();

        // prefs is set in fetchList just before the request is made, so it is in place here.
        params.put(AppHelper.KEY_TOKEN, activity.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.prefs.getLanguage());
        params.put("component_view_uid", activity.componentViewUid);
        params.put("view_uid", activity.viewUid);

        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));
        return params;
    }
}
