package app.item.view;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.CourierService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Places the courier order: both ends with their addresses, the route length, the extra services
 * taken, the payment type and the accepted voucher.
 */
class CourierOrderRequest extends StringRequest {
    final CheckoutFragment fragment;

    CourierOrderRequest(CheckoutFragment fragment, int method, String url,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        params.put("item_view_uid", fragment.item.viewUid);
        params.put("origin_lat", String.valueOf(fragment.originLocation.getLatitude()));
        params.put("origin_lng", String.valueOf(fragment.originLocation.getLongitude()));
        params.put("origin_address", String.valueOf(fragment.originAddress));
        params.put("destination_lat", String.valueOf(fragment.destinationLocation.getLatitude()));
        params.put("destination_lng", String.valueOf(fragment.destinationLocation.getLongitude()));
        params.put("destination_address", String.valueOf(fragment.destinationAddress));
        params.put("distance", String.valueOf(fragment.distance));
        JSONArray services = new JSONArray();
        try {
            if (fragment.item.courierServices != null) {
                for (CourierService service : fragment.item.courierServices) {
                    if (service.quantity > 0) {
                        services.put(new JSONObject().put("id", service.id).put("qty", service.quantity));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("services", services.toString());
        params.put("payment_type", String.valueOf(fragment.services.get(fragment.views.paymentTypeSpinner.getSelectedItemPosition()).sortOrder));
        if (fragment.voucherCode != null) {
            params.put("voucher_code", fragment.voucherCode);
        }
        params.put("total", String.valueOf(fragment.total));
        return params;
    }
}
