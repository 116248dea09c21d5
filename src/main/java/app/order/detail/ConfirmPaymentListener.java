package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to the payment confirmation: its message is shown either way; on an error
 * the screen closes, since there is nothing to confirm.
 */
class ConfirmPaymentListener implements Response.Listener<String> {
    final OrderPaymentConfirmFragment fragment;

    ConfirmPaymentListener(OrderPaymentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(OrderPaymentConfirmFragment.TAG, String.format("[%s][%s] %s", "confirm_payment", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            String responseMessage = res.getString(AppHelper.KEY_MESSAGE);
            if (res.getBoolean(AppHelper.KEY_ERROR)) {
                Log.e(OrderPaymentConfirmFragment.TAG, String.format("[%s][%s] %s", "confirm_payment", AppHelper.LOG_ERROR, responseMessage));
                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            } else {
                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
