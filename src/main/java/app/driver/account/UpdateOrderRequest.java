package app.driver.account;

import android.location.Location;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update driver order request
 */
class UpdateOrderRequest extends StringRequest {

    final DriverDashboardFragment fragment;
    final String driverOrder;
    final Location location;

    UpdateOrderRequest(DriverDashboardFragment fragment, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener,
                       String driverOrder, Location location) {
        // This class only builds the form body; the listeners handle the responses.
        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.driverOrder = driverOrder;
        this.location = location;
    }

    /**
     * Token, language and app uid come with every request; coordinates are added only when a
     * location is known, so a null location sends the order flag alone.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // params
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());
        params.put("driver_order", driverOrder);
        params.put(AppHelper.KEY_APP_VIEW_UID,
                fragment.getString(R.string.app_view_uid));

        if (location != null) {
            params.put("driver_lat", String.valueOf(location.getLatitude()));
            params.put("driver_lng", String.valueOf(location.getLongitude()));
        }

        return params;
    }

}
