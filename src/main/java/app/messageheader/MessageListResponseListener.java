/*
 * Parses the JSON reply to the paged list GET. On success it copies current_page and last_page
 * into the fragment, appends the page's conversations and redraws. A false success flag or a JSON
 * failure becomes a log line and a toast. It always ends by resetting the reload button and
 * loading view.
 */
package app.messageheader;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import app.model.Conversation;

class MessageListResponseListener implements Response.Listener<String> {

    final MessageHeaderFragment fragment;

    MessageListResponseListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                "view_message", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jObj = new JSONObject(response);
            boolean success = jObj.getBoolean(AppHelper.KEY_SUCCESS);
            if (success) {
                if (!jObj.isNull(AppHelper.KEY_DATA)) {
                    JSONObject obj = jObj.getJSONObject(AppHelper.KEY_DATA);
                    // Both counters are read before either is stored, so a reply missing last_page
                    // changes neither.
                    int currentPage = obj.getInt("current_page");
                    int lastPage = obj.getInt("last_page");
                    fragment.currentPage = currentPage;
                    fragment.lastPage = lastPage;
                    // KEY_DATA appears twice: the outer one holds the page object, and the inner
                    // one, inside that object, holds the conversation array.
                    if (!obj.isNull(AppHelper.KEY_DATA)) {
                        ArrayList<Conversation> list = fragment.messages;
                        Conversation.appendMessageThreads(list, obj.getJSONArray(AppHelper.KEY_DATA));
                        fragment.messages = list;
                        // Redraws with every page loaded so far, because appendMessageThreads adds
                        // to the same list the fragment holds.
                        fragment.showMessages();
                    }
                }
            } else {
                final String errorMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                        "view_message", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                    "view_message", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getActivity(), "Json error: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, so the reload button follows the new counters and the loading view
        // is hidden.
        fragment.updateReloadButton();
    }
}
