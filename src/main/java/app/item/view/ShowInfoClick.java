/*
 * Opens the reviews by calling ItemFragment.openReviews.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class ShowInfoClick implements View.OnClickListener {
    @NonNull final ItemFragment owner;

    ShowInfoClick(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openReviews();
    }
}
