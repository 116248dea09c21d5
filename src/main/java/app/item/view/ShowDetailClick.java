/*
 * Opens the seller information by calling ItemFragment.openSellerInfo.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class ShowDetailClick implements View.OnClickListener {
    @NonNull final ItemFragment owner;

    ShowDetailClick(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSellerInfo();
    }
}
