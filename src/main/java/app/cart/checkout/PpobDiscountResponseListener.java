package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the voucher the server accepted for the PPOB order and shows the new total.
 */
class PpobDiscountResponseListener implements Response.Listener<String> {
    final ItemMessageFragment owner;

    PpobDiscountResponseListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("discount")) {
                    JSONObject discount = jsonObject.getJSONObject("discount");
                    owner.voucherCode = !discount.isNull("voucher_code") ? discount.getString("voucher_code") : null;
                    owner.voucherValue = !discount.isNull("voucher_value") ? discount.getInt("voucher_value") : 0;
                    owner.onDiscountUpdated();
                    owner.views.discountInfo.setText(!discount.isNull("voucher_note") ? discount.getString("voucher_note") : null);
                }
            } else {
                String message = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "check_discount", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.views.clearVoucherButton.setEnabled(true);
    }
}
