/*
 * Posted to the discussion list so that, after layout, it selects the row index held in the
 * fragment's scrollPosition.
 */
package app.account;

class DiscussionScrollRunnable implements Runnable {
    final DiscussionFragment fragment;

    DiscussionScrollRunnable(DiscussionFragment discussionFragment) {
        this.fragment = discussionFragment;
    }

    @Override
    public void run() {
        fragment.views.list.setSelection(fragment.scrollPosition);
    }
}
