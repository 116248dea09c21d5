package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderConfirmPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens payment and finishes the current activity, so Back does not return to the check screen.
 */
class OpenPaymentFinishClickListener implements View.OnClickListener {
    final CheckPaymentFragment fragment;
    OpenPaymentFinishClickListener(CheckPaymentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderConfirmPaymentActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID,
                fragment.orderId);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
