package app.item.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Any edit to the voucher drops the accepted one: the apply button comes back and the price is
 * worked out without it.
 */
class CourierVoucherWatcher implements TextWatcher {
    final CheckoutFragment fragment;

    CourierVoucherWatcher(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.views.applyButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        fragment.voucherCode = null;
        fragment.voucherValue = 0;
        fragment.views.voucherNoteText.setText(null);
        fragment.recalculateCost();
    }
}
