/*
 * POST request for the profile data. When Volley builds the body, it reads the user token and
 * language from the profile fragment's session and adds the app view identifier from string
 * resources.
 */
package app.account;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ProfileRequest extends StringRequest {
    final ProfileFragment2 profile;

    ProfileRequest(ProfileFragment2 profileFragment2, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.profile = profileFragment2;
    }

    @Override
    protected Map<String, String> getParams() {
        // getString needs the fragment to be attached when the body is built, and the session must
        // already be set.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, profile.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, profile.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, profile.getString(R.string.app_view_uid));
        return params;
    }
}
