/*
 * Handles the server reply to a discount-code check. A successful reply that carries a discount
 * object stores its code and amount on the cart fragment, shows its note, recalculates the totals
 * and hides the apply button. An error reply shows the server's message as a toast. The apply
 * button is re-enabled on every path, even when the reply cannot be parsed.
 */
package app.cart.checkout;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

class DiscountResponseListener implements Response.Listener<String> {
    final CartFragment owner;
    DiscountResponseListener(CartFragment p){owner=p;}
    @Override
    public void onResponse(String response) {
        Log.d(CartFragment.TAG, String.format(
                "[%s][%s] %s",
                "check_discount", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws when the key is missing or not a boolean; the catch below then
            // skips all updates.
            Boolean error = jsonObject.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A successful reply with a null discount changes nothing and only re-enables the
                // button.
                if (! jsonObject.isNull("discount")) {
                    JSONObject discountObject = jsonObject.getJSONObject("discount");
                    String voucherNote = null;

                    owner.discountCode = !discountObject.isNull("voucher_code") ? discountObject.getString("voucher_code") : null;
                    voucherNote = !discountObject.isNull("voucher_note") ? discountObject.getString("voucher_note") : null;
                    owner.views.discountInfo.setText(voucherNote);
                    // A missing value counts as 0, so a reply such as {"voucher_code":"A"} stores
                    // code "A" but leaves the totals unchanged.
                    owner.discountAmount = !discountObject.isNull("voucher_value") ? discountObject.getInt("voucher_value") : 0;
                    owner.updateDiscountTotals();

                    // Hidden after applying, so the same code cannot be applied again until the
                    // text changes.
                    owner.views.discountButton.setVisibility(View.INVISIBLE);
                }
            } else {
                String errorMessage = jsonObject.getString(AppHelper.KEY_MESSAGE);

                Log.e(CartFragment.TAG, String.format(
                        "[%s][%s] %s",
                        "check_discount", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(owner.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) { e.printStackTrace(); }

        // Runs after success, server error and parse failure alike, so the button never stays
        // disabled.
        owner.views.discountButton.setEnabled(true);
    }
}
