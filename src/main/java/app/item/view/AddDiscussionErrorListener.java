package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs transport failures when opening a discussion; the screen stays open.
 */
class AddDiscussionErrorListener implements Response.ErrorListener {
    @NonNull final DiscussionAddFragment owner;

    AddDiscussionErrorListener(@NonNull DiscussionAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscussionAddFragment.TAG, String.format("[%s][%s] %s",
                "item_discussion_add", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
