package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Asks for the couriers of the cart's supplier.
 */
class ExpeditionRequest extends StringRequest {
    final ExpeditionFragment owner;

    ExpeditionRequest(ExpeditionFragment owner,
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
        params.put("app_view_uid", owner.cartData.supplierViewUid);
        if (owner.cartData.parentViewUid != null) {
            params.put("parent_view_uid", owner.cartData.parentViewUid);
        }
        return params;
    }
}
