/*
 * Click listener that tells ItemDetailFragment2 to toggle the like with true. UnlikeClickListener2
 * passes false.
 */
package app.item.view;

import android.view.View;

class LikeClickListener2 implements View.OnClickListener {
    final ItemDetailFragment2 fragment;

    LikeClickListener2(final ItemDetailFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleLike(true);
    }
}
