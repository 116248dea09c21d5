package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CartPPOBAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.SupplierCart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app cart into the owner and shares it with a CartPPOBAct host.
 */
class CartViewResponseListener implements Response.Listener<String> {
    final ItemMessageFragment owner;

    CartViewResponseListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "view_cart_app", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject cartObj = new JSONObject(response);
            boolean error = cartObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A null cart is ignored without notice, and the owner keeps its previous cart.
                if (!cartObj.isNull("cart")) {
                    JSONObject partnerObj = cartObj.getJSONObject("cart");
                    owner.cart = new SupplierCart(partnerObj, 2);
                    // -1 marks the cart as having no payment type chosen; this value is sent as
                    // payment_type until it is set.
                    owner.cart.statusCode = -1;
                    // The supplier uid is replaced with the owner's itemName.
                    owner.cart.supplierViewUid = owner.itemName;

                    if (owner.getActivity() instanceof CartPPOBAct) {
                        ((CartPPOBAct) owner.getActivity()).setCart(owner.cart);
                    }
                    owner.updateDiscountVisibility();
                }
            } else {
                // Failed to retrieve cart
                String error_msg = cartObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "view_cart_app", AppHelper.LOG_ERROR, error_msg));
                Toast.makeText(owner.getContext(), error_msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
