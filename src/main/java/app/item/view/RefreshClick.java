package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Forwards clicks to the owner's openItemDetail.
 */
class RefreshClick implements View.OnClickListener {
    @NonNull final ItemViewFragment owner;

    RefreshClick(@NonNull ItemViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openItemDetail();
    }
}
