package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app API to change the account e-mail; it authenticates with the session's bearer
 * token, as the other app API calls do.
 */
class ChangeEmailRequest extends StringRequest {
    final ProfileFormFragment fragment;
    final String email;

    ChangeEmailRequest(ProfileFormFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String email) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", String.format("Bearer %s", fragment.userSession.getBearerToken()));
        headers.put("Accept-Language", fragment.userSession.getLanguage());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }
}
