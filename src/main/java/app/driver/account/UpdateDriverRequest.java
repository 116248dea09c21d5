package app.driver.account;

import android.location.Location;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the vehicle data (plate, model, type index) and the driver status asked for, with the
 * driver's position when known. Values are captured when the form is submitted.
 */
class UpdateDriverRequest extends StringRequest {

    final AccountDriverFragment fragment;
    final String licensePlate;
    final String model;
    final int driverType;
    final Location location;
    final int driverStatus;

    UpdateDriverRequest(AccountDriverFragment fragment, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String licensePlate, String model, int driverType,
                        Location location, int driverStatus) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.licensePlate = licensePlate;
        this.model = model;
        this.driverType = driverType;
        this.location = location;
        this.driverStatus = driverStatus;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        params.put("driver_license_plate", licensePlate);
        params.put("driver_model", model);
        params.put("driver_type", String.valueOf(driverType));
        params.put("driver_status", String.valueOf(driverStatus));
        if (location != null) {
            params.put("driver_lat", String.valueOf(location.getLatitude()));
            params.put("driver_lng", String.valueOf(location.getLongitude()));
        }
        return params;
    }
}
