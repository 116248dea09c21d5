package app.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

class DiscussionErrorListener implements c.a.a.s.a_2 {
    final DiscussionFragment fragment;

    DiscussionErrorListener(DiscussionFragment discussionFragment) {
        this.fragment = discussionFragment;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        // Failures are only logged; the list stays invisible after the request started.
        Log.e(DiscussionFragment.TAG, String.format("[%s][%s] %s", "view_account_discussion", AppHelper.LABEL_ERROR, error.getMessage()));
    }
}
