/*
 * Error callback for the discussion list request. It only logs the Volley error message, so the
 * list stays INVISIBLE, as requestDiscussions left it, and the user sees no message.
 */
package app.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DiscussionErrorListener implements Response.ErrorListener {
    final DiscussionFragment fragment;

    DiscussionErrorListener(DiscussionFragment discussionFragment) {
        this.fragment = discussionFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscussionFragment.TAG, String.format("[%s][%s] %s", "view_account_discussion", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
