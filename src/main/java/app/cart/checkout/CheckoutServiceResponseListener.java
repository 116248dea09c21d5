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
 * Opens the checkout result for the booked order and closes the booking form.
 */
class CheckoutServiceResponseListener implements Response.Listener<String> {
    final CartServiceFragment owner;

    CheckoutServiceResponseListener(CartServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartServiceFragment.TAG, String.format("[%s][%s] %s", "checkout_service", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (!jsonObj.getBoolean(AppHelper.KEY_ERROR)) {
                Intent intent = new Intent(owner.getContext(), CheckoutAct.class);
                intent.putExtra(AppHelper.EXTRA_ORDER_ID, jsonObj.getJSONObject("order").getString("unique_id"));
                owner.startActivity(intent);
                owner.getActivity().finish();
            } else {
                String errorMsg = jsonObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartServiceFragment.TAG, String.format("[%s][%s] %s", "checkout_service", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                owner.views.checkoutButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.checkoutButton.setEnabled(true);
        }
    }
}
