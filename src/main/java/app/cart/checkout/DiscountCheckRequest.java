package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Discount check for a service booking (category 1) with the typed code.
 */
class DiscountCheckRequest extends StringRequest {
    final CartServiceFragment owner;

    DiscountCheckRequest(CartServiceFragment owner,
                         int method,
                         String url,
                         Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("app_view_uid", owner.cart.supplierViewUid);
        params.put("total", String.valueOf(owner.cart.totalPrice));
        params.put("subtotal", String.valueOf(owner.cart.totalItem));
        params.put("category", String.valueOf(1));
        params.put("voucher_code", owner.views.discountField.getText().toString());
        params.put("payment_type", String.valueOf(owner.cart.statusCode));
        params.put("partner_view_uid", String.valueOf(owner.cart.partnerViewUid));
        return params;
    }
}
