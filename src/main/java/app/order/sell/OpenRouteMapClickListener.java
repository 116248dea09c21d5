package app.order.sell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the delivery route of a product-with-courier order (category 3) in a map app.
 */
class OpenRouteMapClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;
    final String uri;

    OpenRouteMapClickListener(OrderSellDetailFragment fragment, String uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        fragment.startActivity(mapIntent);
    }
}
