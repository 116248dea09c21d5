/*
 * Logs a failed reply-post request under the item_discussion_child_add tag with the Volley error
 * message; nothing else changes, so the form and its typed text stay as they were.
 */
package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ChildAddErrorListener implements Response.ErrorListener {
    @NonNull final DiscussionChildAddFragment owner;

    ChildAddErrorListener(@NonNull DiscussionChildAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscussionChildAddFragment.TAG, String.format("[%s][%s] %s",
                "item_discussion_child_add", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
