/*
 * Forwards a click on any view it is attached to into the fragment's onReceiveClick, ignoring
 * which view was clicked.
 */
package app.order.detail;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    ActionClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onReceiveClick();
    }
}
