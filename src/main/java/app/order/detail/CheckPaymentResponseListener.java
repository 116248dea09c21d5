package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import app.model.Order;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills CheckPaymentFragment's order from the reply and shows what to transfer.
 */
class CheckPaymentResponseListener implements Response.Listener<String> {
    final CheckPaymentFragment fragment;

    CheckPaymentResponseListener(CheckPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CheckPaymentFragment.TAG, String.format("[%s][%s] %s", "view_check_payment", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                if (!res.isNull("order")) {
                    fragment.order = new Order(res.getJSONObject("order"), 2);
                    fragment.showPayment();
                }
            } else {
                String responseMessage = res.getString(AppHelper.KEY_MESSAGE);
                Log.e(CheckPaymentFragment.TAG, String.format("[%s][%s] %s", "view_check_payment", AppHelper.LOG_ERROR, responseMessage));
                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(CheckPaymentFragment.TAG, String.format("[%s][%s] %s", "view_check_payment", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), "Could not read the payment details. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
