/*
 * Sends the paged conversation-list GET. It identifies the user with a bearer token and the
 * language in HTTP headers instead of form params.
 */
package app.messageheader;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class MessageListRequest extends StringRequest {

    final MessageHeaderFragment fragment;

    MessageListRequest(MessageHeaderFragment fragment, int method, String url,
                       Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();

        params.put("Accept", "application/json");
        // The token is read from the fragment's session when Volley asks for headers, so it
        // reflects the login at send time.
        params.put("Authorization", String.format("Bearer %s", fragment.session.getBearerToken()));
        params.put("Accept-Language", fragment.session.getLanguage());

        return params;
    }
}
