package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderGiveComplainActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Sits on the complain button: opens the complaint form for this order.
 */
class OpenComplaintClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    OpenComplaintClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderGiveComplainActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(intent);
    }
}
