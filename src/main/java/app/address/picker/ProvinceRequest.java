/*
 * POST request for the province list. Its form body carries the user token and language, read from
 * the fragment's session.
 */
package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

    /*-----------------request province---*/
class ProvinceRequest extends StringRequest {
    final ProvinceFragment fragment;

    ProvinceRequest(ProvinceFragment fragment, int i, String s, Listener<String> b_, ErrorListener a_) {
        super(i, s, b_, a_);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // session is created in fetchProvinces before the request is queued; getParams runs later,
        // when Volley builds the body.
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        return params;
    }
}
