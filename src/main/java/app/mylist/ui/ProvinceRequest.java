/*
 * Supplies the province request's form body: the user token and language, read from the fragment's
 * loader when Volley builds the body, so loader must be set before the request is queued.
 */
package app.mylist.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import static com.caltano.olanojek.helper.AppHelper.KEY_LANGUAGE;
import static com.caltano.olanojek.helper.AppHelper.KEY_TOKEN;

class ProvinceRequest extends StringRequest {
    final ProvinceFragment fragment;

    ProvinceRequest(ProvinceFragment fragment, int method, String url, Listener<String> listener,
                        ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(KEY_TOKEN, fragment.loader.getUserToken());
        params.put(KEY_LANGUAGE, fragment.loader.getLanguage());

        return params;
    }
}
