package app.order.sell;

import android.view.View;

/**
 * Accept button handler; asks the fragment to accept the order.
 */
class RetryClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    RetryClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.acceptOrder();
    }
}
