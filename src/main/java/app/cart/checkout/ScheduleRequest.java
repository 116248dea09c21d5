package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body of the two cart calls that load or place a whole cart: the product cart view of
 * CartFragment (the supplier and its origin from the launching intent) and the service booking of
 * CartServiceFragment (date, time, phone, note, payment type and voucher). Which one is sent
 * follows the owner the request was built with.
 */
class ScheduleRequest extends StringRequest {
    final CartFragment cartFragment;
    final CartServiceFragment serviceFragment;

    ScheduleRequest(CartFragment owner,
                    int method,
                    String url,
                    Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.cartFragment = owner;
        this.serviceFragment = null;
    }

    ScheduleRequest(CartServiceFragment owner,
                    int method,
                    String url,
                    Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.cartFragment = null;
        this.serviceFragment = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to server url
        Map<String, String> params = new HashMap<>();
        if (cartFragment != null) {
            params.put(AppHelper.KEY_TOKEN, cartFragment.session.getUserToken());
            params.put(AppHelper.KEY_LANGUAGE, cartFragment.session.getLanguage());
            // referrer holds the supplier's app view uid, shippingCode and couponCode the parent
            // and partner view uids the intent brought.
            params.put("app_view_uid", cartFragment.referrer);
            if (cartFragment.shippingCode != null) {
                params.put("parent_view_uid", cartFragment.shippingCode);
            }
            if (cartFragment.couponCode != null) {
                params.put("partner_view_uid", cartFragment.couponCode);
            }
        } else {
            params.put(AppHelper.KEY_TOKEN, serviceFragment.session.getUserToken());
            params.put(AppHelper.KEY_LANGUAGE, serviceFragment.session.getLanguage());
            params.put("item_view_uid", serviceFragment.cartId);
            params.put("date", serviceFragment.views.dateField.getText().toString());
            params.put("hour", String.valueOf(serviceFragment.selectedHour));
            params.put("minute", String.valueOf(serviceFragment.selectedMinute));
            params.put("phone", serviceFragment.views.phoneField.getText().toString());
            params.put("note", serviceFragment.views.noteField.getText().toString());
            params.put("payment_type", String.valueOf(serviceFragment.cart.statusCode));
            // Only a code the discount check accepted is sent.
            if (serviceFragment.appliedDiscount != null) {
                params.put("voucher_code", serviceFragment.appliedDiscount);
            }
            params.put(AppHelper.KEY_APP_VIEW_UID, serviceFragment.getString(R.string.app_view_uid));
        }
        return params;
    }
}
