package app.message.conversation;

import android.util.Log;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * On a network or server error it only logs the message and enables the button again. The user is
 * shown nothing.
 */
class OrderErrorListener implements Response.ErrorListener {
    final MessageAdapter conversation;
    final Button button;

    OrderErrorListener(MessageAdapter conversation, Button button) {
        this.conversation = conversation;
        this.button       = button;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MessageAdapter.getLogTag(), String.format("[%s][%s] %s", "open_order", AppHelper.LOG_ERROR, error.getMessage()));
        button.setEnabled(true);
    }
}
