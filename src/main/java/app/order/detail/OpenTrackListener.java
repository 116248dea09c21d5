package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderTrackActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the shipment tracking of this order's waybill.
 */
class OpenTrackListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    OpenTrackListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderTrackActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(intent);
    }
}
