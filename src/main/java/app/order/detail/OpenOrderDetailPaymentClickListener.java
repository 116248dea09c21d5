/*
 * Starts the payment detail screen with a plain intent on click.
 */
package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens OrderDetailPaymentActivity for the current order, passing orderId under EXTRA_ORDER_ID.
 */
class OpenOrderDetailPaymentClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OpenOrderDetailPaymentClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent   = new Intent(fragment.getContext(), OrderDetailPaymentActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        // A plain startActivity is used, not startActivityForResult, so the fragment gets no
        // result back when the payment screen closes, unlike the review screen.
        fragment.startActivity(intent);
    }
}
