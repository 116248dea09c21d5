package app.cart.adapter;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Delete request whose body carries the session token, the language and the cart entry's unique
 * id.
 */
class DeleteCartRequest extends StringRequest {

    final  CartAdapter adapter;
    final String uniqueId;
    DeleteCartRequest (CartAdapter adapter, int method, String url,
                                  Response.Listener listener, Response.ErrorListener errorListener, String uniqueId) {
        super(method, url, listener, errorListener);
        this.adapter = adapter;
        this.uniqueId = uniqueId;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, adapter.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, adapter.session.getLanguage());
        params.put("unique_id", this.uniqueId);
        return params;
    }
}
