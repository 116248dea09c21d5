/*
 * Calls the host's openItemReview() on any tap, whatever view was clicked.
 */
package app.item.view;

import android.view.View;

// ItemViewFragment2
class RetryClick2 implements View.OnClickListener {
    final ItemViewFragment2 host;

    RetryClick2(ItemViewFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openItemReview();
    }
}
