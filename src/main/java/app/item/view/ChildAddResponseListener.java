/*
 * Receives the server reply to a posted discussion reply. On success it sets RESULT_OK on the host
 * activity and finishes it, which is the result DiscussionFragment2 waits for before reloading the
 * thread. On a server error it logs the message, shows it as a toast and leaves the form open.
 */
package app.item.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply-post response by branching on the KEY_ERROR flag of the JSON body.
 */
class ChildAddResponseListener implements Response.Listener<String> {
    @NonNull final DiscussionChildAddFragment owner;

    ChildAddResponseListener(@NonNull DiscussionChildAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscussionChildAddFragment.TAG, String.format("[%s][%s] %s", "item_discussion_child_add", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
                // The return stops a success body from going on to the message lookup below.
                return;
            }
            String message = json.getString(AppHelper.KEY_MESSAGE);
            Log.e(DiscussionChildAddFragment.TAG, String.format("[%s][%s] %s", "item_discussion_child_add", AppHelper.LOG_ERROR, message));
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A body that cannot be parsed is only printed, and the form stays open.
            e.printStackTrace();
        }
    }
}
