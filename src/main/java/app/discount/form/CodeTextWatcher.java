package app.discount.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error shown on the code field as soon as it is edited, on the create form and on
 * the edit form alike (both use DiscountFormFragment.ViewHolder).
 */
class CodeTextWatcher implements TextWatcher {
    final DiscountFormFragment.ViewHolder views;

    CodeTextWatcher(DiscountFormFragment fragment) {
        this.views = fragment.views;
    }

    CodeTextWatcher(DiscountEditFragment fragment) {
        this.views = fragment.views;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        views.codeLayout.setErrorEnabled(false);
    }
}
