package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellSubmitWaybillActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the waybill screen for the fragment's order; a RESULT_OK reloads the detail.
 */
class SubmitWaybillClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    SubmitWaybillClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent waybillIntent = new Intent(fragment.getContext(), OrderSellSubmitWaybillActivity.class);
        waybillIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivityForResult(waybillIntent, AppHelper.REQUEST_SELL_WAYBILL);
    }
}
