package app.cart.checkout;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the checkout result for the order the server made and closes the cart form, so Back does
 * not return to a cart already ordered.
 */
class CheckoutDriverResponseListener implements Response.Listener<String> {
    final CartFragment owner;

    CheckoutDriverResponseListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartFragment.TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (!jsonObj.getBoolean(AppHelper.KEY_ERROR)) {
                Intent intent = new Intent(owner.getContext(), CheckoutAct.class);
                intent.putExtra(AppHelper.EXTRA_ORDER_ID, jsonObj.getJSONObject("order").getString("unique_id"));
                owner.startActivity(intent);
                owner.getActivity().finish();
            } else {
                String errorMsg = jsonObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartFragment.TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                owner.views.checkoutButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.checkoutButton.setEnabled(true);
        }
    }
}
