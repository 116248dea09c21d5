package app.order.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the customer's phone number.
 */
class CustomerPhoneClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    CustomerPhoneClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.order.phoneNumber));
        fragment.startActivity(intent);
    }
}
