/*
 * Builds the POST body of the district-list request: the user token, the language and the chosen
 * city id. Volley calls getParams at send time, so the fragment's loadingDialog and address must
 * already be set.
 */
package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

class DistrictRequest extends StringRequest {

    final DistrictListFragment fragment;

    DistrictRequest(final DistrictListFragment fragment, final int method, final String url, final Listener<String> listener, final ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.loadingDialog.getLanguage());
        // The city id is sent as a decimal string. An unset city is sent as "-1", for example
        // after a province change has cleared it.
        params.put("city", String.valueOf(fragment.address.cityId));
        return params;
    }

}
