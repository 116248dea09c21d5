package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellTrackActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the shipment tracking of the fragment's order.
 */
class TrackClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    TrackClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent trackIntent = new Intent(fragment.getContext(), OrderSellTrackActivity.class);
        trackIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(trackIntent);
    }
}
