package app.driver.account;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * View account request
 */
class ViewAccountRequest extends StringRequest {

    final DriverDashboardFragment fragment;

    ViewAccountRequest(DriverDashboardFragment fragment, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
    }

    /**
     * The same base parameters as the order update, without driver data.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // params
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID,
                fragment.getString(R.string.app_view_uid));

        return params;
    }
}
