package app.order.detail;

import android.view.View;

/**
 * The submit button of the complaint form.
 */
class SubmitComplaintClickListener implements View.OnClickListener {
    final GiveComplainFragment fragment;
    SubmitComplaintClickListener(GiveComplainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.submitComplaint();
    }
}
