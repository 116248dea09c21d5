package com.caltano.olanojek.act.item;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body for loading one item: token, language and the item's view uid.
 */
class ItemViewRequest extends StringRequest {
    final ItemViewActivity activity;

    ItemViewRequest(ItemViewActivity activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, activity.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put("view_uid", activity.viewUid);
        return params;
    }
}
