/*
 * POST request for the order list. When Volley builds the body it reads the user token and
 * language from the owning fragment's session, so that session must be set before the request is
 * queued.
 */
package app.account;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OrderRequest extends StringRequest {
    final OrderFragment owner;

    OrderRequest(OrderFragment orderFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = orderFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        return params;
    }
}
