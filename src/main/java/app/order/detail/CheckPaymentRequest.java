package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for the transfer instructions of an order waiting for payment: token, language and the
 * order id.
 */
class CheckPaymentRequest extends StringRequest {
    final CheckPaymentFragment fragment;

    CheckPaymentRequest(CheckPaymentFragment fragment, int method, String url,
            Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        return params;
    }
}
