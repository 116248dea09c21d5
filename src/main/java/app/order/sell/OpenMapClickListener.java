package app.order.sell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the courier route of a courier order (category 2) in a map app.
 */
class OpenMapClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;
    final String uri;

    OpenMapClickListener(OrderSellDetailFragment fragment, String uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        fragment.startActivity(mapIntent);
    }
}
