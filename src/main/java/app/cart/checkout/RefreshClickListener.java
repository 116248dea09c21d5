package app.cart.checkout;

import android.view.View;

/**
 * The booking form's checkout button: validate, then submit.
 */
class RefreshClickListener implements View.OnClickListener {
    final CartServiceFragment fragment;

    RefreshClickListener(CartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.validateForm();
    }
}
