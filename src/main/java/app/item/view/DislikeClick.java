/*
 * Sends a dislike by calling ItemFragment.handleLikeClick with false, where LikeClick passes true.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class DislikeClick implements View.OnClickListener {
    @NonNull final ItemFragment owner;

    DislikeClick(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleLikeClick(false);
    }
}
