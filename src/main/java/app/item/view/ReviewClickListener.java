/*
 * Click listener that calls openItemReview on ItemDetailFragment2, with nothing else of its own.
 */
package app.item.view;

import android.view.View;

class ReviewClickListener implements View.OnClickListener {
    final ItemDetailFragment2 fragment;

    ReviewClickListener(final ItemDetailFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.openItemReview();
    }
}
