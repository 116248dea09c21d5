/*
 * Builds the POST body of the city-list request: the user token, the language and the chosen
 * province id. Volley calls getParams when it builds the body, so the fragment's loadingDialog and
 * address are read at send time and must be set by then.
 */
package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

class CityRequest extends StringRequest {

    final CityListFragment fragment;

    CityRequest(final CityListFragment fragment, final int method, final String url, final Listener<String> listener, final ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.loadingDialog.getLanguage());
        // The id is sent as a decimal string, for example 5 becomes "5". An unset province is sent
        // as "-1".
        params.put("province", String.valueOf(fragment.address.provinceId));
        return params;
    }

}
