package app.item.view;

import java.util.HashMap;
import java.util.Map;

import app.model.Option;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Checkout POST request whose form fields come from the fragment's state at send time.
 */
class CheckoutRequest extends StringRequest {

    final CheckoutFragment fragment;

    CheckoutRequest(CheckoutFragment fragment, int method, String url,
                    Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put("app_view_uid", fragment.item.appViewUid);
        params.put("total", String.valueOf(fragment.total));
        // Subtotal is sent with the same value as total.
        params.put("subtotal", String.valueOf(fragment.total));
        params.put("category", String.valueOf(2));
        // Sends the typed voucher code, not the voucherCode stored by the discount check.
        params.put("voucher_code", fragment.views.voucherCodeInput.getText().toString());

        // Throws if the spinner has no selection (position -1) or the option list is shorter.
        Option selectedPaymentType = fragment.services
                .get(fragment.views.paymentTypeSpinner.getSelectedItemPosition());
        params.put("payment_type", String.valueOf(selectedPaymentType.sortOrder));

        return params;
    }
}
