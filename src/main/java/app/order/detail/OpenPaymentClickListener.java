package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderConfirmPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the payment screen for this order; the current screen is left open, unlike
 * OpenPaymentFinishClickListener.
 */
class OpenPaymentClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    OpenPaymentClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderConfirmPaymentActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(intent);
    }
}
