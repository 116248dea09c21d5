/*
 * Sends the nearby-products POST for the search fragment. The body carries the user token,
 * language, app id, the fragment's page counter and the coordinates of the location captured when
 * the request was built. The search text is added only when a query is set.
 */
package app.messageheader;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class NearMeRequest extends StringRequest {

    final SearchNearMeFragment nearMeFragment;
    /**
     * Kept from construction, so the coordinates sent are those of the fix that triggered this
     * request, even if a newer one arrives.
     */
    final Location location;

    NearMeRequest(SearchNearMeFragment nearMeFragment, int method, String url,
                  Response.Listener responseListener, Response.ErrorListener errorListener, Location location) {
        super(method, url, responseListener, errorListener);

        this.nearMeFragment = nearMeFragment;
        this.location = location;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put(AppHelper.KEY_TOKEN, nearMeFragment.helper.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, nearMeFragment.helper.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, nearMeFragment.getString(R.string.app_view_uid));
        // Like the other fragment fields here, read when Volley builds the body, so it is the page
        // last loaded by the fragment.
        params.put("currentPage", String.valueOf(nearMeFragment.currentPage));
        params.put("location_lat", String.valueOf(location.getLatitude()));
        params.put("location_lng", String.valueOf(location.getLongitude()));
        // A null query omits the key entirely, rather than sending an empty search.
        if (nearMeFragment.query != null)
            params.put("searchQuery", nearMeFragment.query);

        return params;
    }
}
