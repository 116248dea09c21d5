package app.item.view;

import android.view.View;

/**
 * Holds no state; every click goes straight to openItemReview.
 */
class ReviewClickListener implements View.OnClickListener {
    final ItemViewFragment3 fragment;

    ReviewClickListener(final ItemViewFragment3 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.openItemReview();
    }
}
