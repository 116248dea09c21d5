package app.message.conversation2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * A failed load or removal is only logged; the messages on screen stay.
 */
class ConversationErrorListener implements Response.ErrorListener {
    final MessageConversationFragment fragment;

    ConversationErrorListener(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MessageConversationFragment.TAG, String.format("[%s][%s] %s", "message_get", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
