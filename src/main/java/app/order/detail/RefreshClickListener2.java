package app.order.detail;

import android.view.View;

/**
 * Despite the name, a click runs onConfirmDriverClick.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final OrderDetailFragment fragment;

    RefreshClickListener2(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onConfirmDriverClick();
    }
}
