/*
 * One price-error watcher shared by the product, PPOB and service forms; each constructor reads
 * that form's price layout, whatever the form calls it.
 */
package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's price field as soon as the user edits it again.
 */
class PriceTextWatcher implements TextWatcher {
    /**
     * Fixed when the watcher is built, so it must be created after the form's views are bound.
     */
    final TextInputLayout layout;

    PriceTextWatcher(MyListProductFragment fragment) {
        this.layout = fragment.views.priceLayout;
    }

    PriceTextWatcher(MyListProductFragment2 fragment) {
        this.layout = fragment.views.priceLayout;
    }

    /**
     * The PPOB and service create forms call this layout listPriceLayout, the product forms
     * priceLayout.
     */
    PriceTextWatcher(MyListPpobFragment2 fragment) {
        this.layout = fragment.views.listPriceLayout;
    }

    PriceTextWatcher(MyListServiceFragment2 fragment) {
        this.layout = fragment.views.listPriceLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the error until the next submit sets it again.
        layout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
