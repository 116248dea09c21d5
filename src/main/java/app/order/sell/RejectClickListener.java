package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellRejectActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the reject screen for the fragment's order; a RESULT_OK reloads the detail.
 */
class RejectClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    RejectClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent rejectIntent = new Intent(fragment.getContext(), OrderSellRejectActivity.class);
        rejectIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivityForResult(rejectIntent, AppHelper.REQUEST_SELL_REJECT);
    }
}
