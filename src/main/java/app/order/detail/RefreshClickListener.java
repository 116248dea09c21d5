package app.order.detail;

import android.view.View;

/**
 * Submit button handler for the review form.
 */
class RefreshClickListener implements View.OnClickListener {
    final GiveReviewFragment fragment;
    RefreshClickListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.validateAndSubmit();
    }
}
