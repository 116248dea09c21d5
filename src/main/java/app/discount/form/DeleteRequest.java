/*
 * Request that DiscountEditFragment sends to delete a discount; its headers ask for JSON and carry
 * the bearer token and language from that fragment's session.
 */
package app.discount.form;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

class DeleteRequest extends StringRequest {
    final DiscountEditFragment fragment;

    DeleteRequest(DiscountEditFragment fragment, int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept", "application/json");
        // This gives "Bearer " followed by the token; session is created in initViews, which runs
        // before any request is made.
        headers.put("Authorization", String.format("Bearer %s", this.fragment.session.getBearerToken()));
        headers.put("Accept-Language", this.fragment.session.getLanguage());
        return headers;
    }
}
