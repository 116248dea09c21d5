package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDriverFindActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the driver search for the fragment's order.
 */
class FindDriverClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    FindDriverClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent findDriverIntent = new Intent(fragment.getContext(), OrderDriverFindActivity.class);
        findDriverIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        fragment.startActivity(findDriverIntent);
    }
}
