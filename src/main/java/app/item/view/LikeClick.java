/*
 * Sends a like by calling ItemFragment.handleLikeClick with true, where DislikeClick passes false.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class LikeClick implements View.OnClickListener {
    @NonNull final ItemFragment owner;

    LikeClick(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleLikeClick(true);
    }
}
