package app.cart.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Any edit to the voucher drops the applied code and value, so the discount must be applied again.
 */
class VoucherTextWatcher implements TextWatcher {
    final ItemMessageFragment owner;

    VoucherTextWatcher(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (s.length() > 0) {
            owner.views.clearVoucherButton.setVisibility(View.VISIBLE);
        } else {
            owner.views.clearVoucherButton.setVisibility(View.INVISIBLE);
        }
        owner.voucherCode = null;
        owner.voucherValue = 0;
        owner.onDiscountUpdated();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
