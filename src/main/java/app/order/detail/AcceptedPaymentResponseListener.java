package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import app.model.Order;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills AcceptedPaymentFragment's order from the reply and shows the paid order.
 */
class AcceptedPaymentResponseListener implements Response.Listener<String> {
    final AcceptedPaymentFragment fragment;

    AcceptedPaymentResponseListener(AcceptedPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AcceptedPaymentFragment.TAG, String.format("[%s][%s] %s", "view_accepted_payment", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                if (!res.isNull("order")) {
                    fragment.order = new Order(res.getJSONObject("order"), 3);
                    fragment.showPayment();
                }
            } else {
                String responseMessage = res.getString(AppHelper.KEY_MESSAGE);
                Log.e(AcceptedPaymentFragment.TAG, String.format("[%s][%s] %s", "view_accepted_payment", AppHelper.LOG_ERROR, responseMessage));
                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
