package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for loading the reviewed order: token, language and the order id.
 */
class OrderDetailRequest extends StringRequest {
    final GiveReviewFragment fragment;
    OrderDetailRequest(GiveReviewFragment fragment, int method, String url,
                       Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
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
