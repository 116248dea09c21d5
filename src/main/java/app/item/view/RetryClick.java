/*
 * Retries adding the variant through the fragment reached by way of the owning
 * VariantClickListener.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class RetryClick implements View.OnClickListener {

    @NonNull final VariantClickListener owner;

    RetryClick(@NonNull VariantClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so further taps are ignored while the view stays disabled.
        v.setEnabled(false);
        owner.owner.handleAddVariantClick();
    }
}
