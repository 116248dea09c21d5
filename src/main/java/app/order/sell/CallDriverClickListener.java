package app.order.sell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the assigned driver's phone number.
 */
class CallDriverClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    CallDriverClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.order.driver.phone));
        fragment.startActivity(dialIntent);
    }
}
