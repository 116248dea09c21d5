/*
 * Volley string request that loads the user's address. It sends only the session language and user
 * token, taken from the address fragment when Volley builds the request parameters.
 */
package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class ViewAddressRequest extends StringRequest {
    final MyUserAddressFragment settingFragment;

    ViewAddressRequest(MyUserAddressFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.settingFragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, settingFragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, settingFragment.session.getUserToken());

        return params;
    }
}
