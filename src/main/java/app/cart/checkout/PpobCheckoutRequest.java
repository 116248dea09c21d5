package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for a single-app checkout, drawn from the owner's cart and voucher field.
 */
class PpobCheckoutRequest extends StringRequest {
    final ItemMessageFragment owner;

    PpobCheckoutRequest(ItemMessageFragment owner,
                        int method,
                        String url,
                        Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to server url
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("app_view_uid", owner.itemName);
        // "subtotal" carries totalItem and "total" carries totalPrice, as the server keys expect.
        params.put("total", String.valueOf(owner.cart.totalPrice));
        params.put("subtotal", String.valueOf(owner.cart.totalItem));
        params.put("category", String.valueOf(6));
        // The raw voucher text is sent as typed, even when it has not been validated.
        params.put("voucher_code", owner.views.voucherInput.getText().toString());
        params.put("payment_type", String.valueOf(owner.cart.statusCode));
        params.put("partner_view_uid", String.valueOf(owner.cart.partnerViewUid));

        return params;
    }
}
