package app.driver.account;

import android.location.Location;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends whether the driver takes orders ("1" or "0"), with the driver's position when known.
 */
class UpdateDriverOrderRequest extends StringRequest {

    final AccountDriverFragment fragment;
    final String driverOrder;
    final Location location;

    UpdateDriverOrderRequest(AccountDriverFragment fragment, int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener, String driverOrder, Location location) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.driverOrder = driverOrder;
        this.location = location;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("driver_order", driverOrder);
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        if (location != null) {
            params.put("driver_lat", String.valueOf(location.getLatitude()));
            params.put("driver_lng", String.valueOf(location.getLongitude()));
        }
        return params;
    }
}
