/*
 * Clears name errors for the two blog forms and the PPOB create form, all of which name the layout
 * listNameLayout.
 */
package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's name field as soon as the user edits it again.
 */
class ListNameTextWatcher implements TextWatcher {
    /**
     * Taken from the form's bound views, so the watcher must be created after the layout is
     * inflated.
     */
    final TextInputLayout layout;

    ListNameTextWatcher(MyListBlogFragment fragment) {
        this.layout = fragment.views.listNameLayout;
    }

    ListNameTextWatcher(MyListBlogFragment2 fragment) {
        this.layout = fragment.views.listNameLayout;
    }

    ListNameTextWatcher(MyListPpobFragment fragment) {
        this.layout = fragment.views.listNameLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error stays hidden until the next submit calls setError again, which turns the error
        // back on.
        layout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
