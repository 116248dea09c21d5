package app.message.conversation;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that sends the session token, the user id and the order number as form parameters.
 */
class OrderParamsRequest extends StringRequest {
    final MessageAdapter conversation;
    final String orderNo;

    OrderParamsRequest(MessageAdapter conversation, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String orderNo) {
        super(method, url, listener, errorListener);
        this.conversation = conversation;
        this.orderNo = orderNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, this.conversation.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, this.conversation.session.getLanguage());
        params.put("order_no", this.orderNo);
        return params;
    }
}
