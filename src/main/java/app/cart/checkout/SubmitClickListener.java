package app.cart.checkout;

import android.view.View;

/**
 * The booking form's payment button: opens the payment type list.
 */
class SubmitClickListener implements View.OnClickListener {
    final CartServiceFragment fragment;

    SubmitClickListener(CartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPaymentTypeFragment();
    }
}
