/*
 * Processes the cart-header response for CartHeaderAct. On success it parses the cart_headers array into
 * the activity's cartHeaders list and only then builds CartHeaderFragment for the container, so
 * the list is already filled when the fragment is created. A server error is logged and shown as a
 * toast, and a parse failure only prints a stack trace.
 */
package com.caltano.olanojek.act.checkout;

import android.util.Log;
import android.widget.Toast;

import app.cart.checkout.CartHeaderFragment;
import app.model.SupplierCart;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartHeaderResponseListener implements Response.Listener<String> {
    final CartHeaderAct activity;

    CartHeaderResponseListener(CartHeaderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartHeaderAct.getTag(), String.format("[%s][%s] %s",
                "cart_header", AppHelper.LOG_RESPONSE, response));

        try {
            // Creating json object from response string
            final JSONObject jsonObject = new JSONObject(response);

            // Checking for error node in json
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // shopping cart
                if (!jsonObject.isNull("cart_headers")) {
                    // When cart_headers is missing or JSON null, cartHeaders stays unchanged and
                    // no fragment is created, so the container stays empty.
                    final JSONArray jsonArray = jsonObject.getJSONArray("cart_headers");

                    // Assigned before the fragment is built, so getCartHeaders already returns the
                    // parsed list by the time the fragment exists.
                    activity.cartHeaders = SupplierCart.parseSupplierCarts(jsonArray);

                    // Load cart view
                    // Create new fragment and transaction
                    CartHeaderFragment cartHeaderFragment = new CartHeaderFragment();

                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, cartHeaderFragment);
                    // Commit the transaction
                    transaction.commit();
                }
            } else {
                // If the error body has no message key, this throws and the catch prints it, so no
                // toast appears.
                String msg = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartHeaderAct.getTag(), String.format("[%s][%s] %s",
                        "cart_header", AppHelper.LOG_ERROR, msg));
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
