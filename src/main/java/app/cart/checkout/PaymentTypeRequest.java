/*
 * Builds the POST form for the payment-type list: the session token and language plus the cart's
 * supplier view uid.
 */
package app.cart.checkout;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PaymentTypeRequest extends StringRequest {
    final PaymentTypeFragment owner;
    PaymentTypeRequest(PaymentTypeFragment p, int method, String url, Response.Listener listener, Response.ErrorListener errListener){
        super(method, url, listener, errListener);
        this.owner=p;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("app_view_uid", owner.paymentType.supplierViewUid);
        return params;
    }
}
