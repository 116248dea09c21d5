package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley string request for MyUserAddressFragment that sends the session language and token, the
 * app_view_uid string resource and a partner status fixed at construction. The caller supplies the
 * method, URL and listeners, and the parameters are read from the fragment's session when Volley
 * builds the body.
 */
class PartnerStatusRequest extends StringRequest {
    final MyUserAddressFragment fragment;
    final int partnerStatus;

    PartnerStatusRequest(MyUserAddressFragment fragment, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int partnerStatus) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
        this.partnerStatus = partnerStatus;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_LANGUAGE, this.fragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, this.fragment.session.getUserToken());
        // The status int is sent as its decimal text, so 1 becomes "1".
        params.put("partner_status", String.valueOf(this.partnerStatus));
        params.put(AppHelper.KEY_APP_VIEW_UID, this.fragment.getString(R.string.app_view_uid));
        return params;
    }
}
