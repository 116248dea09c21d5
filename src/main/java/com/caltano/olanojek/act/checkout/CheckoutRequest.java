/*
 * Volley string request for one placed order's checkout summary. Its POST body carries the user
 * token and language from CheckoutAct's prefs and the order's unique id from the launching intent.
 */
package com.caltano.olanojek.act.checkout;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class CheckoutRequest extends StringRequest {
    final CheckoutAct activity;

    CheckoutRequest(CheckoutAct activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, activity.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.prefs.getLanguage());
        params.put("unique_id", activity.checkoutId);
        return params;
    }
}
