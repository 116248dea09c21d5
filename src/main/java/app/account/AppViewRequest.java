/*
 * Volley string request that posts three form parameters: the user token, the language and the
 * app-view uid string resource. All three are read from the owning BalanceFragment when Volley
 * builds the body.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;

class AppViewRequest extends StringRequest {
    final BalanceFragment owner;
    AppViewRequest(final BalanceFragment owner,
                   final int method,
                   final String url,
                   final Response.Listener<String> responseListener,
                   final Response.ErrorListener errorListener
    ) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        // Volley calls getParams only when it builds the body, so the owner's session must be set
        // by the time the request is sent.
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
