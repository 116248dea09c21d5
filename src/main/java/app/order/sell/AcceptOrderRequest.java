package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Accepts the fragment's order, keyed by its orderId.
 */
class AcceptOrderRequest extends StringRequest {
    final OrderSellDetailFragment fragment;

    AcceptOrderRequest(OrderSellDetailFragment fragment, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        return params;
    }
}
