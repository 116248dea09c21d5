package app.item.view;

import android.view.View;

/**
 * The courier order's submit button.
 */
class CourierOrderClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    CourierOrderClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitOrder();
    }
}
