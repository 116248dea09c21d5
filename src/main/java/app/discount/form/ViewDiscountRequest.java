/*
 * Volley string request for fetching a discount. It adds the same three headers as the update
 * request: JSON Accept, the session's bearer token and the session's language. It defines no body
 * parameters.
 */
package app.discount.form;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ViewDiscountRequest extends StringRequest
{
    final DiscountEditFragment fragment;

    ViewDiscountRequest(DiscountEditFragment _f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        fragment = _f;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", String.format("Bearer %s", fragment.session.getBearerToken()));
        headers.put("Accept-Language", fragment.session.getLanguage());
        return headers;
    }
}
