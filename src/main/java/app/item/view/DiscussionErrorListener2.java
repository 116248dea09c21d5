/*
 * Logs a failed discussion-thread load under the item_discussion tag; the list and the empty text
 * keep their current state, and no retry starts.
 */
package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DiscussionErrorListener2 implements Response.ErrorListener {
    @NonNull final DiscussionFragment2 owner;

    DiscussionErrorListener2(@NonNull DiscussionFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscussionFragment2.TAG, String.format("[%s][%s] %s", "item_discussion", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
