/*
 * Unlikes the host's item on any tap by calling toggleLike(false).
 */
package app.item.view;

import android.view.View;

// ItemViewFragment2
class SellerInfoClick implements View.OnClickListener {
    final ItemViewFragment2 host;

    SellerInfoClick(ItemViewFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.toggleLike(false);
    }
}
