package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Fetches one item by the owner's itemId, with the session token and language.
 */
class PpobItemRequest extends StringRequest {
    final ItemMessageFragment owner;

    PpobItemRequest(ItemMessageFragment owner,
                    int method,
                    String url,
                    Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to server url
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("item_view_uid", owner.itemId);

        return params;
    }
}
