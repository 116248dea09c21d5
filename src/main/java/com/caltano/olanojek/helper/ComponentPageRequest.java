/*
 * Volley string request that posts the app uid, a component view uid and the current page number
 * from a Block, so the server can return one page of that component's content.
 */
package com.caltano.olanojek.helper;

import java.util.HashMap;
import java.util.Map;

import app.model.Block;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class ComponentPageRequest extends StringRequest {
    final Block model;

    ComponentPageRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Block model) {
        super(method, url, listener, errorListener);
        this.model = model;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is built when Volley asks for the body, so the page number sent is whatever the
        // shared model's currentPage holds at that moment, not at construction.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_APP_VIEW_UID, ComponentViewBuilder.viewHelper.getAppUid());
        params.put("component_view_uid", model.viewUid);
        params.put("currentPage", String.valueOf(model.currentPage));

        return params;
    }
}
