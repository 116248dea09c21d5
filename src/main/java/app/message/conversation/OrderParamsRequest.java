package app.message.conversation;

import c.a.a.a.o;
import c.a.a.s;

import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that sends the session token, the user id and the order number as form parameters.
 */
class OrderParamsRequest extends o {
    final MessageAdapter conversation;
    final String orderNo;

    OrderParamsRequest(MessageAdapter conversation, int method, String url, s.b_2 listener, s.a_2 errorListener, String orderNo) {
        super(method, url, listener, errorListener);
        this.conversation = conversation;
        this.orderNo = orderNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, this.conversation.session.getToken());
        params.put(AppHelper.PARAM_USER_ID, this.conversation.session.getUserId());
        params.put("order_no", this.orderNo);
        return params;
    }
}
