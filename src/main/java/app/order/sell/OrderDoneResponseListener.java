package app.order.sell;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success closes the activity with RESULT_OK; on any failure re-enables the done button so the
 * user can retry.
 */
class OrderDoneResponseListener implements Response.Listener<String> {
    final OrderSellDoneFragment fragment;


    OrderDoneResponseListener(OrderSellDoneFragment f) {
        fragment = f;
    }


    @Override
    public void onResponse(String response) {
        Log.d(OrderSellDoneFragment.TAG, String.format("[%s][%s] %s", "order_sell_done", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // RESULT_OK reaches the caller that started this screen for REQUEST_ORDER_DONE.
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(OrderSellDoneFragment.TAG, String.format("[%s][%s] %s",  "order_sell_done",AppHelper.LOG_ERROR, error));
                fragment.viewHolder.doneButton.setEnabled(true);
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON re-enables the button but shows no message.
            e.printStackTrace();
            fragment.viewHolder.doneButton.setEnabled(true);
        }
    }
}
