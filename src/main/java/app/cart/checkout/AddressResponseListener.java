package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the reloaded address into the cart in place and shows it. The totals are worked out again,
 * because a weight-based freight depends on the destination.
 */
class AddressResponseListener implements Response.Listener<String> {
    final CartFragment owner;

    AddressResponseListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartFragment.TAG, String.format("[%s][%s] %s", "view_cart", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (!jsonObj.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObj.isNull("address")) {
                    owner.cart.fillAddress(jsonObj.getJSONObject("address"));
                    owner.bindAddress();
                    owner.recalculateTotals();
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
