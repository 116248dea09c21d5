package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Same body as the freight re-query of the cart form: courier, weight, origin and destination.
 */
class ExpeditionServiceRequest extends StringRequest {
    final ExpeditionTypeFragment owner;

    ExpeditionServiceRequest(ExpeditionTypeFragment owner,
                             int method,
                             String url,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("courier", owner.cartData.shippingCode);
        params.put("weight", String.valueOf(owner.cartData.weight));
        params.put("origin", String.valueOf(owner.cartData.volume));
        params.put("origin_name", owner.cartData.orderCode);
        params.put("destination", String.valueOf(owner.cartData.districtId));
        params.put("destination_name", owner.cartData.districtName);
        return params;
    }
}
