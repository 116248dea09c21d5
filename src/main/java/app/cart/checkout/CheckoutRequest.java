package app.cart.checkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.model.ShopItem;

/**
 * POST body for checkout, built from the cart that is selected when the request library asks for
 * the parameters.
 */
class CheckoutRequest extends StringRequest {
    final CartHeaderFragment owner;

    CheckoutRequest(CartHeaderFragment owner,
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

        JSONArray cart = new JSONArray();
        try {
            // Throws if nothing is selected, so checkout() must confirm a selection before this
            // request is queued.
            ArrayList<ShopItem> items = owner.carts.get(owner.adapter.getSelectedPosition()).items;
            int len = items.size();
            for (int i = 0; i < len; i++) {
                JSONObject item = new JSONObject();
                item.put("cart_unique_id", items.get(i).cartUniqueId);
                item.put("qty", items.get(i).qty);
                // Sent as "1" or "0" rather than a JSON boolean, and unchecked items are sent as
                // well.
                item.put("checked", String.valueOf(items.get(i).checked ? 1 : 0));
                cart.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("cart", cart.toString());
        return params;
    }
}
