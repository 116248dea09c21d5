/*
 * Request for CheckoutFragment that supplies the route ends, the session token and language, and
 * the app and item view UIDs as parameters through getParams. Listeners go straight to the
 * superclass. Values are read when getParams runs, so the fragment's session and item must be set
 * by then.
 */
package app.item.view;

import com.google.android.gms.maps.model.LatLng;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DirectionRequest extends StringRequest {
    final LatLng origin, destination;
    final CheckoutFragment fragment;

    DirectionRequest(CheckoutFragment fragment,
                     int method,
                     String url,
                     Response.Listener listener,
                     Response.ErrorListener errorListener,
                     LatLng origin,
                     LatLng destination) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting params to direction url
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        // Coordinates are sent as Double.toString text, e.g. 1.5 becomes "1.5".
        params.put("origin_lat", String.valueOf(origin.latitude));
        params.put("origin_lng", String.valueOf(origin.longitude));
        params.put("destination_lat", String.valueOf(destination.latitude));
        params.put("destination_lng", String.valueOf(destination.longitude));
        // This key is a literal, unlike the token, language and app UID keys taken from AppHelper.
        params.put("item_view_uid", fragment.item.viewUid);

        return params;
    }
}
