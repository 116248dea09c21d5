package app.order.detail;

import android.view.View;

/**
 * Despite its name, this sets the review rating to the clicked star index.
 */
class ImageSlotClickListener implements View.OnClickListener {
    final GiveReviewFragment fragment;
    final int index;
    ImageSlotClickListener(GiveReviewFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        fragment.setRating(index);
    }
}
