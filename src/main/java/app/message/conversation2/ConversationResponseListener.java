/*
 * Both the load and the remove requests of MessageConversationFragment use this listener. The
 * answer's error flag decides between handing its conversation object to bindConversation and
 * logging and toasting the server's message.
 */
package app.message.conversation2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the conversation a load or a removal answers with, or toasts the server's error.
 */
class ConversationResponseListener implements Response.Listener<String> {
    final MessageConversationFragment fragment;

    ConversationResponseListener(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MessageConversationFragment.TAG, String.format("[%s][%s] %s", "message_get", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.bindConversation(responseJson.getJSONObject("conversation"));
            } else {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(MessageConversationFragment.TAG, String.format("[%s][%s] %s", "message_get", AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
