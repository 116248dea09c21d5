package app.item.view;

import android.view.View;

/**
 * Click handler that loads the next page of reviews.
 */
class ReloadClickListener2 implements View.OnClickListener {

    final ReviewFragment fragment;

    ReloadClickListener2(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMore();
    }

}
