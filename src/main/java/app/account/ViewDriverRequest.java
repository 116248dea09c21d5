package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley string request that sends the user session language, the session token and the
 * app_view_uid string resource. The values are read from ProfileFormFragment's userSession
 * whenever Volley builds the request body. The method, URL and response listeners are all chosen
 * by the caller.
 */
class ViewDriverRequest extends StringRequest {
    final ProfileFormFragment fragment;

    ViewDriverRequest(ProfileFormFragment profileFormFragment, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = profileFormFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, this.fragment.userSession.getLanguage());
        params.put(AppHelper.KEY_TOKEN, this.fragment.userSession.getUserToken());
        params.put(AppHelper.KEY_APP_VIEW_UID, this.fragment.getString(R.string.app_view_uid));
        return params;
    }
}
