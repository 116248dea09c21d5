package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the driver's phone number.
 */
class DriverPhoneClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    DriverPhoneClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.order.driver.phone));
        fragment.startActivity(intent);
    }
}
