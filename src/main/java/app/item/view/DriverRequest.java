/*
 * Volley string request for CheckoutFragment's driver lookup. Its form fields are built from the
 * fragment's session, its item and its default map position.
 */
package app.item.view;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import com.caltano.olanojek.helper.AppHelper;

class DriverRequest extends StringRequest {

    final CheckoutFragment fragment;

    DriverRequest(final CheckoutFragment f, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = f;
    }

    /**
     * Volley calls this when it builds the request body, so the token, language, item uid and
     * coordinates are read at send time, not when the request object is created.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> raw = new HashMap<>();
        raw.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        raw.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        raw.put("item_view_uid", fragment.item.viewUid);
        // String.valueOf sends the latitude and longitude as plain decimal text, for example 12.5
        // becomes "12.5".
        raw.put("driver_lat", String.valueOf(fragment.defaultLatLng.latitude));
        raw.put("driver_lng", String.valueOf(fragment.defaultLatLng.longitude));

        return raw;
    }
}
