/*
 * Parses the payment-detail reply. On success it replaces the fragment's order and asks it to
 * redraw prices. On a server-reported error it logs and shows the server's message.
 */
package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import app.model.Order;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentDetailResponseListener implements Response.Listener<String> {
    final PaymentFragment fragment;

    PaymentDetailResponseListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(PaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_detail_payment", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            // getBoolean throws if the error key is missing or not a boolean. The catch below then
            // only prints a stack trace, and nothing is shown to the user.
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                // A successful reply with a null or missing order leaves the previous order and
                // prices untouched.
                if (!res.isNull("order")) {
                    JSONObject jsonOrder = res.getJSONObject("order");
                    // The second argument 1 is passed to the Order constructor for this screen;
                    // the detail screen passes 4 instead.
                    fragment.order = new Order(jsonOrder, 1);
                    fragment.showPrices();
                }
            } else {
                // getString throws if the message key is absent, so an error reply without one
                // ends in the catch with no toast.
                String responseMessage = res.getString(AppHelper.KEY_MESSAGE);

                Log.e(PaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_detail_payment", AppHelper.LOG_ERROR, responseMessage));

                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
