/*
 * Volley string request whose form parameters come from ProfileFragment2's session, the app view
 * uid resource and, when present, the token held in pendingText.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class UserProfileRequest extends StringRequest {

    final ProfileFragment2 profileFragment;

    UserProfileRequest(ProfileFragment2 fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.profileFragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, profileFragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, profileFragment.session.getUserToken());
        params.put(AppHelper.KEY_APP_VIEW_UID, profileFragment.getString(R.string.app_view_uid));

        // Volley reads getParams when it builds the body, so the token is included only if
        // ProfileFcmTokenSuccessListener filled pendingText before then; otherwise the key is
        // absent.
        if(profileFragment.pendingText != null){
            params.put("firebase_token", profileFragment.pendingText);
        }

        return params;
    }

}
