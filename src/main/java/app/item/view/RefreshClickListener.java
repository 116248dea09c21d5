package app.item.view;

import android.view.View;

/**
 * Click handler that re-runs the discount check on the checkout screen.
 */
class RefreshClickListener implements View.OnClickListener {

    final CheckoutFragment fragment;

    RefreshClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkDiscount();
    }

}
