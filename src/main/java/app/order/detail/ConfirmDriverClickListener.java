/*
 * Holds the fragment so one click can be forwarded to it. The clicked view is ignored, so the same
 * listener works on any button.
 */
package app.order.detail;

import android.view.View;

/**
 * A click runs onConfirmDriverClick.
 */
class ConfirmDriverClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    ConfirmDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onConfirmDriverClick();
    }
}
