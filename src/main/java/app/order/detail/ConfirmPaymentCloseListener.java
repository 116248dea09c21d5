package app.order.detail;

import android.view.View;

/**
 * The finish button: closes the confirmation screen.
 */
class ConfirmPaymentCloseListener implements View.OnClickListener {
    final OrderPaymentConfirmFragment fragment;

    ConfirmPaymentCloseListener(OrderPaymentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
