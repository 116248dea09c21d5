/*
 * Request that DiscountEditFragment sends to delete a discount; its headers ask for JSON and carry
 * the bearer token and language from that fragment's session.
 */
package app.discount.form;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

class DeleteRequest extends o {
    final DiscountEditFragment fragment;

    DeleteRequest(DiscountEditFragment fragment, int method, String url, b_2 listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept", "application/json");
        // This gives "Bearer " followed by the token; session is created in initViews, which runs
        // before any request is made.
        headers.put("Authorization", String.format("Bearer %s", new Object[]{this.fragment.session.getBearerToken()}));
        headers.put("Accept-Language", this.fragment.session.getLanguage());
        return headers;
    }
}
