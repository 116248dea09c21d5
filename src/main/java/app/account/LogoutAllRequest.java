/*
 * Volley string request for the logout-all call. Its form parameters are read from the address
 * fragment's session, the app view uid resource and pendingMessage at the moment Volley asks for
 * them.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class LogoutAllRequest extends StringRequest {
    final MyUserAddressFragment settingFragment;

    LogoutAllRequest(MyUserAddressFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.settingFragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, settingFragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, settingFragment.session.getUserToken());
        // Volley reads getParams when it builds the body, so firebase_token is sent only if
        // FcmTokenSuccessListener has already stored a token; while pendingMessage is still null
        // the key is left out.
        if(settingFragment.pendingMessage != null){
            params.put("firebase_token", settingFragment.pendingMessage);
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, settingFragment.getString(R.string.app_view_uid));

        return params;
    }
}
