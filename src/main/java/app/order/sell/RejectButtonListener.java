package app.order.sell;

import android.view.View;

/**
 * Reject button click listener
 *
 * Try to reject order
 */
class RejectButtonListener implements View.OnClickListener {
    /**
     * Forwards taps on the reject button to the fragment.
     */
    final RejectFragment fragment;

    RejectButtonListener(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.attemptReject();
    }
}
