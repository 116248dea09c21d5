package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for the customer's payment confirmation: user token, language and the order id sent
 * as "unique_id".
 */
class ConfirmPaymentRequest extends StringRequest {
    final OrderPaymentConfirmFragment fragment;

    ConfirmPaymentRequest(OrderPaymentConfirmFragment fragment, int method, String url,
            Response.Listener responseListener, Response.ErrorListener listener) {
        super(method, url, responseListener, listener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN, fragment.progress.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.progress.getLanguage());
        params.put("unique_id", fragment.orderId);

        return params;
    }
}
