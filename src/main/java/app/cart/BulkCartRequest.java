/*
 * Builds the form body for a Volley string request that sends the whole cart in one call. The body
 * holds the session token, the session language and a JSON array string of the cart rows. The
 * adapter's shared items list is read when Volley asks for params, so quantity changes made after
 * construction are still sent.
 */
package app.cart;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class BulkCartRequest extends StringRequest {
    final CartAdapter adapter;

    BulkCartRequest(CartAdapter adapter, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.adapter = adapter;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, adapter.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, adapter.session.getLanguage());

        JSONArray array = new JSONArray();
        try {
            // Rows at zero quantity are skipped. For two items with qty 2 and 0, the array holds
            // one object with view_uid and qty 2. An empty cart still sends the string [].
            for (int i = 0, z = adapter.items.size(); i < z; i++) {
                if (adapter.items.get(i).qty > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("view_uid", adapter.items.get(i).viewUid);
                    obj.put("qty", adapter.items.get(i).qty);
                    array.put(obj);
                }
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        params.put("cart", array.toString());
        return params;
    }

}
