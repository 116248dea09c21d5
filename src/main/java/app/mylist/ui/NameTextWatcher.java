/*
 * One name-error watcher shared by the product, place and PPOB forms; each constructor picks the
 * name layout of the form it is given.
 */
package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's name field as soon as the user edits it again.
 */
class NameTextWatcher implements TextWatcher {
    /**
     * Bound once from the form's views, so the watcher must be created after those views exist.
     */
    final TextInputLayout layout;

    NameTextWatcher(MyListProductFragment fragment) {
        this.layout = fragment.views.nameLayout;
    }

    NameTextWatcher(MyListProductFragment2 fragment) {
        this.layout = fragment.views.nameLayout;
    }

    NameTextWatcher(MyListPlaceFragment2 fragment) {
        // The place form keeps its views in a field named holder and names the layout
        // listNameLayout.
        this.layout = fragment.holder.listNameLayout;
    }

    NameTextWatcher(MyListPpobFragment2 fragment) {
        this.layout = fragment.views.listNameLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error hides on the first edit and stays hidden until the next submit calls setError,
        // which turns it back on.
        layout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
