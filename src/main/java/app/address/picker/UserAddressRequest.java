/*
 * POST request for the user's saved address. Its form body carries only the user token and
 * language, read from the fragment's loadingDialog when Volley calls getParams.
 */
package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

    /*--------------------- request user address---*/
class UserAddressRequest extends StringRequest {
    final AddressFormFragment fragment;

    UserAddressRequest(AddressFormFragment fragment, int i, String s, Listener<String> b_, ErrorListener a_) {
        super(i, s, b_, a_);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, so the values reflect loadingDialog at the time the
        // body is built.
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.loadingDialog.getLanguage());
        return params;
    }
}
