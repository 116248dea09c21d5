/*
 * Likes the host's item on any tap by calling toggleLike(true).
 */
package app.item.view;

import android.view.View;

// ItemViewFragment2
class LikeClick3 implements View.OnClickListener {
    final ItemViewFragment2 host;

    LikeClick3(ItemViewFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.toggleLike(true);
    }
}
