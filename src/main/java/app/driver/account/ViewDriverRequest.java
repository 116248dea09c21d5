package app.driver.account;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the driver account for the registration form: token, language and app uid.
 */
class ViewDriverRequest extends StringRequest {

    final AccountDriverFragment fragment;

    ViewDriverRequest(AccountDriverFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        return params;
    }
}
