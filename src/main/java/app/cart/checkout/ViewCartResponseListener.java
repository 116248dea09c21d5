package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.SupplierCart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the supplier cart into the fragment and the host, then binds it. The origin the intent
 * brought (district and its name) goes into the cart fields the freight query sends as origin.
 */
class ViewCartResponseListener implements Response.Listener<String> {
    final CartFragment owner;

    ViewCartResponseListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartFragment.TAG, String.format("[%s][%s] %s", "view_cart", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (!jsonObj.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObj.isNull("cart")) {
                    owner.cart = new SupplierCart(jsonObj.getJSONObject("cart"), 0);
                    // -1 means no payment type has been chosen yet
                    owner.cart.statusCode = -1;
                    owner.cart.volume = owner.extraFlags;
                    owner.cart.orderCode = owner.voucherCode;
                    owner.cart.parentViewUid = owner.shippingCode;
                    owner.cart.partnerViewUid = owner.couponCode;
                    // The host shares the same object, so choices made on the expedition and
                    // payment pages are seen here.
                    if (owner.getActivity() instanceof CartAct) {
                        ((CartAct) owner.getActivity()).setCart(owner.cart);
                    }
                    owner.bindAddress();
                    owner.bindItems();
                    owner.updateExpeditionVisibility();
                    owner.updateDropshipVisibility();
                    owner.updateDiscountVisibility();
                }
            } else {
                String errorMsg = jsonObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartFragment.TAG, String.format("[%s][%s] %s", "view_cart", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
