package app.driver.account;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body with the user's token and language, read from the fragment's prefs when the request is
 * sent.
 */
class HistoryRequest extends StringRequest {
    final DriverHistoryFragment fragment;

    HistoryRequest(DriverHistoryFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());
        return params;
    }
}
