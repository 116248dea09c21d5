/*
 * Bulk add-to-cart POST request that sends every item with a positive quantity in a single call.
 * Volley calls getParams when it builds the form body, so the cart is read from the adapter's
 * items when the request is sent, not when it is created, along with the session token and
 * language.
 */
package app.cart;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class AddBulkCartRequest extends StringRequest
{
    final CartAdapter2 adapter;

    AddBulkCartRequest(
            CartAdapter2 adapter,
            int method,
            String url,
            Response.Listener<String> responseListener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, responseListener, errorListener);
        this.adapter = adapter;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        JSONArray cart = new JSONArray();

        params.put(AppHelper.KEY_TOKEN, this.adapter.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, this.adapter.session.getLanguage());

        try {
            int size = this.adapter.items.size();

            for (int i=0; i<size; i++) {
                // Items at quantity zero are left out. If no item is selected, the cart parameter
                // is the empty JSON array "[]".
                if (this.adapter.items.get(i).qty > 0) {
                    JSONObject item = new JSONObject();
                    item.put("view_uid", this.adapter.items.get(i).viewUid);
                    item.put("qty", this.adapter.items.get(i).qty);
                    cart.put(item);
                }
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the loop stops there. The items added before the
            // failure are still sent.
            e.printStackTrace();
        }

        params.put("cart", cart.toString());
        return params;
    }
}
