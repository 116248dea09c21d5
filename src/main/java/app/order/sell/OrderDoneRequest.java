package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for marking the order done, built from the fragment at send time.
 */
class OrderDoneRequest extends StringRequest {
    final OrderSellDoneFragment fragment;


    OrderDoneRequest(OrderSellDoneFragment f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = f;
    }

    @Override
    protected Map<String, String> getParams() {
        // Needs session and orderUid set, both done in onCreateView.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderUid);

        return params;
    }
}
