package app.order.sell;

import android.view.View;

/**
 * Confirm-payment button handler; tells the server a direct payment was received.
 */
class ConfirmPaymentClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    ConfirmPaymentClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmPayment();
    }
}
