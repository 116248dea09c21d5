/*
 * Turns a view_checkout response into the screen shown by CheckoutAct. On success with an order object,
 * it builds an Order, stores it on the activity, and shows CheckoutFragment when orderStatus is 0
 * or NewCheckoutFragment for any other status. Error responses are logged and shown as a toast,
 * and a parse failure only prints a stack trace. The full response body is logged before parsing.
 */
package com.caltano.olanojek.act.checkout;

import android.util.Log;
import android.widget.Toast;

import app.cart.checkout.CheckoutFragment;
import app.cart.checkout.NewCheckoutFragment;
import app.model.Order;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CheckoutResponseListener implements Response.Listener<String> {
    final CheckoutAct activity;

    CheckoutResponseListener(CheckoutAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CheckoutAct.getTag(), String.format("[%s][%s] %s",
                "view_checkout", AppHelper.LOG_RESPONSE, response));

        try {
            // Creating json object from response string
            final JSONObject jsonObject = new JSONObject(response);

            // Checking for error node in json
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // Without an order object no fragment is created, so the container stays empty.
                if (!jsonObject.isNull("order")) {
                    final JSONObject jsonOrder = jsonObject.getJSONObject("order");

                    // The order is stored before either fragment is built, so getCheckout already
                    // returns it by the time the fragment exists.
                    activity.order = new Order(jsonOrder, 0);

                    final FragmentTransaction trx;
                    final int orderStatus = activity.order.orderStatus;

                    // Only the exact value 0 selects CheckoutFragment; a status of 1, or any other
                    // value including a negative one, selects NewCheckoutFragment.
                    if (orderStatus == 0) {
                        final CheckoutFragment fm = new CheckoutFragment();
                        trx = activity.getSupportFragmentManager().beginTransaction();

                        trx.add(R.id.container, fm);
                        // Commit the transaction
                        trx.commit();
                    } else {
                        final NewCheckoutFragment fm = new NewCheckoutFragment();
                        trx = activity.getSupportFragmentManager().beginTransaction();

                        trx.add(R.id.container, fm);
                        // Commit the transaction
                        trx.commit();
                    }
                }
            } else {
                // If the error body has no message key, this throws and the catch prints it, so no
                // toast is shown.
                String msg = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CheckoutAct.getTag(), String.format("[%s][%s] %s",
                        "view_checkout", AppHelper.LOG_ERROR, msg));
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
