package app.order.detail;

import android.view.View;

/**
 * Despite its name, the submit button of the complaint form.
 */
class ReloadClickListener implements View.OnClickListener {
    final GiveComplainFragment fragment;
    ReloadClickListener(GiveComplainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.submitComplaint();
    }
}
