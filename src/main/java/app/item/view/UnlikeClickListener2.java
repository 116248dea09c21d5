/*
 * Click listener that tells ItemDetailFragment2 to toggle the like with false, the counterpart of
 * LikeClickListener2.
 */
package app.item.view;

import android.view.View;

class UnlikeClickListener2 implements View.OnClickListener {
    final ItemDetailFragment2 fragment;

    UnlikeClickListener2(final ItemDetailFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleLike(false);
    }
}
