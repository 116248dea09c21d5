package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs a failed load; the list stays as it was.
 */
class DiscussionListErrorListener implements Response.ErrorListener {
    @NonNull final DiscussionListFragment owner;

    DiscussionListErrorListener(@NonNull DiscussionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscussionListFragment.TAG, String.format("[%s][%s] %s", "item_discussion_list", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
