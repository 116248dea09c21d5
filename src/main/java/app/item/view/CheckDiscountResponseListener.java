package app.item.view;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Handles the discount check reply: stores voucher code and value, shows the note and applies the
 * voucher.
 */
class CheckDiscountResponseListener implements Response.Listener<String> {

    final CheckoutFragment fragment;

    CheckDiscountResponseListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(
                CheckoutFragment.TAG,
                String.format(
                        "[%s][%s] %s",
                        "check_discount",
                        AppHelper.LOG_RESPONSE,
                        response
                )
        );
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getBoolean(AppHelper.KEY_ERROR)) {
                // A success reply without a discount object changes nothing and keeps the apply
                // button visible.
                if (!jObj.isNull("discount")) {
                    JSONObject discount = jObj.getJSONObject("discount");

                    if (!discount.isNull("voucher_code")) {
                        fragment.voucherCode = discount.getString("voucher_code");
                    } else {
                        // Missing fields are reset to null or 0 rather than keeping an earlier
                        // voucher.
                        fragment.voucherCode = null;
                    }
                    String note;
                    if (!discount.isNull("voucher_note")) {
                        note = discount.getString("voucher_note");
                    } else {
                        note = null;
                    }
                    fragment.views.voucherNoteText.setText(note);
                    if (!discount.isNull("voucher_value")) {
                        fragment.voucherValue = discount.getInt("voucher_value");
                    } else {
                        fragment.voucherValue = 0;
                    }
                    fragment.applyVoucher();
                    // INVISIBLE keeps the layout slot, so surrounding views do not shift once
                    // applied.
                    fragment.views.applyButton.setVisibility(View.INVISIBLE);
                }
            } else {
                String errMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(
                        CheckoutFragment.TAG,
                        String.format(
                                "[%s][%s] %s",
                                "check_discount",
                                AppHelper.LOG_ERROR,
                                errMsg
                        )
                );
                Toast.makeText(fragment.getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every path, including parse failure, so the apply button is always usable again.
        fragment.views.applyButton.setEnabled(true);
    }

}
