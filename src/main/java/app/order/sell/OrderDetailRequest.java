package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for the payment-detail fetch, read from the fragment when the request is sent.
 */
class OrderDetailRequest extends StringRequest {
    final OrderSellDetailPaymentFragment fragment;


    OrderDetailRequest(OrderSellDetailPaymentFragment f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = f;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderUid);

        return params;
    }
}
