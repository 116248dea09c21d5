package com.caltano.olanojek.act.ord;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body for the driver search: token, language and the order id.
 */
class DriverFindRequest extends StringRequest {
    final OrderDriverFindActivity activity;

    DriverFindRequest(OrderDriverFindActivity activity, int method, String url,
                      Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, activity.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put("unique_id", activity.orderId);
        return params;
    }
}
