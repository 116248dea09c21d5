/*
 * Volley string request for the verify-email call. It sends only the session language and user
 * token, read from ProfileFragment2's session when Volley asks for the params.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class VerifyEmailRequest extends StringRequest {
    final ProfileFragment2 profileFragment;

    VerifyEmailRequest(ProfileFragment2 fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.profileFragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        // No app view uid or firebase token is added here, unlike in the profile request.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, profileFragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, profileFragment.session.getUserToken());

        return params;
    }
}
