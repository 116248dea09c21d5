package app.message.conversation;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the open-order response. It opens one of two order screens or shows a message, and
 * always enables the button again.
 */
class OrderResponseListener implements Response.Listener<String> {
    final MessageAdapter conversation;
    final Button button;

    OrderResponseListener(MessageAdapter conversation, Button button) {
        this.conversation = conversation;
        this.button       = button;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MessageAdapter.getLogTag(), String.format("[%s][%s] %s", "open_order", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);
            // The order is handled when KEY_ERROR is false. When it is true, KEY_MESSAGE is
            // shown as an error.
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // A missing or null "order" does nothing except enable the button again.
                if (!responseJson.isNull("order")) {
                    JSONObject order = responseJson.getJSONObject("order");
                    int status = order.getInt("status");
                    String uniqueId = order.getString("unique_id");
                    // Only orders with status 0 or 2 can be opened
                    if (status == 2 || status == 0) {
                        Intent intent;
                        // order_status is compared with the string "1". If the server sends it as
                        // a number, equals fails and OrderDetailActivity opens.
                        if (order.get("order_status").equals(String.valueOf(1))) {
                            intent = new Intent(conversation.context, OrderCheckPaymentActivity.class);
                        } else {
                            intent = new Intent(conversation.context, OrderDetailActivity.class);
                        }
                        intent.putExtra(AppHelper.EXTRA_ORDER_ID, uniqueId);
                        conversation.context.startActivity(intent);
                    } else {
                        Toast.makeText(conversation.getContext(), conversation.context.getString(R.string.message_conversation_order_not_allowed), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                String message = responseJson.getString(AppHelper.KEY_MESSAGE);
                Log.e(MessageAdapter.getLogTag(), String.format("[%s][%s] %s", "open_order", AppHelper.LOG_ERROR, message));
                Toast.makeText(conversation.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            // The button is enabled again in both the try path and the catch path, so a parse
            // error does not leave it disabled.
            button.setEnabled(true);
        } catch (JSONException e) {
            e.printStackTrace();

            button.setEnabled(true);
        }
    }
}
