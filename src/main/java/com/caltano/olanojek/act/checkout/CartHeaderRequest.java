/*
 * Volley string request for the cart headers. Its POST body carries the user token and language
 * from CartHeaderAct's prefs, plus the view id resource.
 */
package com.caltano.olanojek.act.checkout;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class CartHeaderRequest extends StringRequest {
    final CartHeaderAct activity;

    CartHeaderRequest(CartHeaderAct activity, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    /**
     * Reads activity.prefs when Volley builds the body. requestCartHeaders, the only place in
     * CartHeaderAct that builds this request, runs after fetchCartIfLoggedIn has assigned prefs.
     */
    @Override
    protected Map<String, String> getParams() {
        // Posting parameters
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, activity.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.prefs.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));
        return params;
    }
}
