/*
 * Builds the form body for a profile update, sending the edited name, email, username and phone
 * with the owner fragment's session token and language, a fixed version "1" and the app view id
 * string.
 */
package app.account;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UpdateProfileRequest extends StringRequest {
    final String name;
    final String email;
    final String username;
    final String phone;
    final ProfileFormFragment owner;

    UpdateProfileRequest(ProfileFormFragment p, int method, String url, Response.Listener listener, Response.ErrorListener errListener, String name, String email, String username, String phone){
        super(method, url, listener, errListener);
        this.owner=p;
        this.name = name;
        this.email = email;
        this.username = username;
        this.phone = phone;
    }

    /**
     * Runs when Volley sends the request, so token and language come from the session at that
     * moment, and owner.getString requires the fragment to still be attached.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.userSession.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.userSession.getLanguage());
        params.put("name", this.name);
        params.put("email", this.email);
        params.put("username", this.username);
        params.put("phone", this.phone);
        params.put("version", "1");
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
