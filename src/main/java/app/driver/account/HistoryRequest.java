package app.driver.account;

import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body with the user's token and language, read from the fragment's prefs when the request is
 * sent.
 */
class HistoryRequest extends c.a.a.a.o {
    final DriverHistoryFragment fragment;

    HistoryRequest(DriverHistoryFragment fragment, int method, String url, c.a.a.s.b_2 listener, c.a.a.s.a_2 errorListener) {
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
