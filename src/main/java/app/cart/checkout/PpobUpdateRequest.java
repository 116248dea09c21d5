package app.cart.checkout;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST body for updating the item; voucher_code is only sent once the owner holds a validated
 * code.
 */
class PpobUpdateRequest extends StringRequest {
    final ItemMessageFragment owner;

    PpobUpdateRequest(ItemMessageFragment owner,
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
        params.put("item_view_uid", owner.itemId);
        params.put("note", owner.views.noteInput.getText().toString());
        params.put("payment_type", String.valueOf(owner.cart.statusCode));
        // voucherCode is cleared whenever the voucher text changes, so a stale code is never sent.
        if (owner.voucherCode != null) {
            params.put("voucher_code", owner.voucherCode);
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
}
