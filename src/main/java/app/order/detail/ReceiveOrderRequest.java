package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Sends only the token, the language and the order id.
 */
class ReceiveOrderRequest extends c.a.a.a.o {
    final GiveReviewFragment fragment;
    ReceiveOrderRequest(GiveReviewFragment fragment, int method, String url,
                                c.a.a.s.b_2 responseListener, c.a.a.s.a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        return params;
    }
}
