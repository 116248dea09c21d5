package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the old and the new password with the session token and language.
 */
class PasswordUpdateRequest extends StringRequest {
    final PasswordFormFragment fragment;
    final String oldPassword;
    final String newPassword;

    PasswordUpdateRequest(PasswordFormFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                          String oldPassword, String newPassword) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        return params;
    }
}
