package app.cart.checkout;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.ord.OrderAcceptedPaymentActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses the order screen from order.status: 1 and 2 each have their own screen, and any other
 * value opens the detail screen.
 */
class PpobCheckoutResponseListener implements Response.Listener<String> {
    final ItemMessageFragment owner;

    PpobCheckoutResponseListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "checkout_ppob", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            boolean error = jsonObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A missing "order" object or "status" throws here, and the button is re-enabled
                // in the catch block.
                int orderStatus = jsonObj.getJSONObject("order").getInt("status");
                Intent ordact;
                if (orderStatus == 1) {
                    ordact = new Intent(owner.getContext(), OrderCheckPaymentActivity.class);
                    ordact.putExtra(AppHelper.EXTRA_ORDER_ID, jsonObj.getJSONObject("order").getString("unique_id"));}
                else if (orderStatus == 2) {
                    ordact = new Intent(owner.getContext(), OrderAcceptedPaymentActivity.class);
                    ordact.putExtra(AppHelper.EXTRA_ORDER_ID, jsonObj.getJSONObject("order").getString("unique_id"));
                }
                else {
                    ordact = new Intent(owner.getContext(), OrderDetailActivity.class);
                    ordact.putExtra(AppHelper.EXTRA_ORDER_ID, jsonObj.getJSONObject("order").getString("unique_id"));
                }

                owner.startActivity(ordact);
                // Finishing the host activity keeps back navigation from reaching the paid
                // checkout again.
                owner.getActivity().finish();

            } else {
                String errorMsg = jsonObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "checkout_ppob", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                // The checkout button is re-enabled on both server-error and parse-error paths.
                owner.views.checkoutButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.checkoutButton.setEnabled(true);
        }
    }
}
