package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ordersell.OrderSellDetailPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Click handler that opens the payment detail screen for the fragment's current order.
 */
class OpenPaymentDetailListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    OpenPaymentDetailListener(OrderSellDetailFragment f) {
        fragment = f;
    }


    //method
    @Override
    public void onClick(View v) {
        Intent submitWaybillIntent = new Intent(fragment.getContext(), OrderSellDetailPaymentActivity.class);

        submitWaybillIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);

        // Plain startActivity: no result is expected back from the payment screen.
        fragment.startActivity(submitWaybillIntent);
    }
}
