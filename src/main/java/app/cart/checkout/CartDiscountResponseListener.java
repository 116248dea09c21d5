package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the discount the server accepted for the booking and shows its note.
 */
class CartDiscountResponseListener implements Response.Listener<String> {
    final CartServiceFragment owner;

    CartDiscountResponseListener(CartServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartServiceFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("discount")) {
                    JSONObject discount = jsonObject.getJSONObject("discount");
                    owner.appliedDiscount = !discount.isNull("voucher_code") ? discount.getString("voucher_code") : null;
                    owner.discountValue = !discount.isNull("voucher_value") ? discount.getInt("voucher_value") : 0;
                    owner.views.discountInfo.setText(!discount.isNull("voucher_note") ? discount.getString("voucher_note") : null);
                    owner.refresh();
                }
            } else {
                String message = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartServiceFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.views.discountButton.setEnabled(true);
    }
}
