package app.item.view;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;
import app.model.Discussion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "discussions" array of the item into the list; a server error is toasted.
 */
class DiscussionListResponseListener implements Response.Listener<String> {
    @NonNull final DiscussionListFragment owner;

    DiscussionListResponseListener(@NonNull DiscussionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscussionListFragment.TAG, String.format("[%s][%s] %s", "item_discussion_list", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                owner.discussions = Discussion.fromJsonArray(json.getJSONArray("discussions"));
                owner.showDiscussions();
                return;
            }
            String message = json.getString(AppHelper.KEY_MESSAGE);
            Log.e(DiscussionListFragment.TAG, String.format("[%s][%s] %s", "item_discussion_list", AppHelper.LOG_ERROR, message));
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
