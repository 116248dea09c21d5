package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Discount check for a product cart: the typed code with the cart's totals, payment type and
 * partner. Category 0 is a product order.
 */
class CartSummaryRequest extends StringRequest {
    final CartFragment owner;

    CartSummaryRequest(CartFragment owner,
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
        params.put("category", String.valueOf(0));
        params.put("voucher_code", owner.views.discountField.getText().toString());
        params.put("payment_type", String.valueOf(owner.cart.statusCode));
        params.put("partner_view_uid", String.valueOf(owner.cart.partnerViewUid));
        return params;
    }
}
