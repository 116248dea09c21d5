/*
 * Parses the JSON reply to the header POST. On success it updates the fragment's page counters,
 * appends any conversations to the list and redraws it. Server errors and JSON failures each
 * become a log line and a toast. In every case it ends by resetting the reload button and loading
 * view.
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

class MessageHeaderResponseListener implements Response.Listener<String> {

    final MessageHeaderFragment fragment;

    MessageHeaderResponseListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                "view_message", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jObj = new JSONObject(response);
            // getBoolean throws JSONException when the key is missing. That lands in the catch,
            // which toasts the parse error.
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                if (!jObj.isNull("message")) {
                    JSONObject obj = jObj.getJSONObject("message");
                    // The unread view counts as one complete page, so lastPage 1 keeps the reload
                    // button hidden.
                    if (fragment.filter != 1) {
                        int currentPage = obj.getInt("currentPage");
                        fragment.lastPage = obj.getInt("numPage");
                        // Stored only after both counters parse, so a missing numPage leaves the
                        // old page state untouched.
                        fragment.currentPage = currentPage;
                    } else {
                        fragment.currentPage = 1;
                        fragment.lastPage = 1;
                    }
                    if (!obj.isNull("messages")) {
                        // Appends rather than replaces, so each later page adds to the rows
                        // already shown.
                        ArrayList<Conversation> list = fragment.messages;
                        Conversation.appendThreads(list, jObj.getJSONObject("message").getJSONArray("messages"));
                        fragment.messages = list;
                        // Called only when messages is present. A reply without it updates the
                        // counters but leaves the list as it was.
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
            Toast.makeText(fragment.getActivity(), "Json error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs after every path, parse failure included, so the loading view never stays on
        // screen.
        fragment.updateReloadButton();
    }
}
