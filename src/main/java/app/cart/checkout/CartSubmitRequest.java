package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Places the product order: the supplier cart with the chosen courier and service, the payment
 * type, the dropship sender when used, and the voucher the discount check accepted.
 */
class CartSubmitRequest extends StringRequest {
    final CartFragment owner;

    CartSubmitRequest(CartFragment owner,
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
        if (owner.cart.parentViewUid != null) {
            params.put("parent_view_uid", owner.cart.parentViewUid);
        }
        if (owner.cart.partnerViewUid != null) {
            params.put("partner_view_uid", owner.cart.partnerViewUid);
        }
        if (owner.cart.useExpedition == 1 && owner.cart.shippingCode != null) {
            params.put("courier", owner.cart.shippingCode);
            if (owner.cart.warehouseName != null) {
                params.put("service", owner.cart.warehouseName);
            }
            if (owner.cart.expedition != null) {
                params.put("freight_charge", String.valueOf(owner.cart.expedition.cost));
                // For a courier item (sortOrder 1) notes holds that item's view uid.
                if (owner.cart.expedition.notes != null) {
                    params.put("expedition_view_uid", owner.cart.expedition.notes);
                }
            }
        }
        params.put("payment_type", String.valueOf(owner.cart.statusCode));
        params.put("use_dropship", owner.views.useDropshipCheckBox.isChecked() ? "1" : "0");
        if (owner.views.useDropshipCheckBox.isChecked()) {
            params.put("dropship_name", owner.views.dropshipNameField.getText().toString());
            params.put("dropship_phone", owner.views.dropshipPhoneField.getText().toString());
        }
        if (owner.discountCode != null) {
            params.put("voucher_code", owner.discountCode);
        }
        return params;
    }
}
