package app.order.detail;

import android.view.View;

/**
 * Sets the review rating to the clicked star index.
 */
class RatingStarClickListener implements View.OnClickListener {
    final GiveReviewFragment fragment;
    final int index;
    RatingStarClickListener(GiveReviewFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        fragment.setRating(index);
    }
}
