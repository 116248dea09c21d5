package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the order detail of the paid order and closes the payment screen.
 */
class OpenPaidOrderClickListener implements View.OnClickListener {
    final AcceptedPaymentFragment fragment;
    OpenPaidOrderClickListener(AcceptedPaymentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
