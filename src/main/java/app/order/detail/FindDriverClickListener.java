package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDriverFindActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the driver search for this order and expects a result under REQUEST_FIND_DRIVER. Needs
 * order to be loaded.
 */
class FindDriverClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    FindDriverClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent findDriverIntent = new Intent(fragment.getContext(), OrderDriverFindActivity.class);
        findDriverIntent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.order.uniqueId);
        fragment.startActivityForResult(findDriverIntent,
                AppHelper.REQUEST_FIND_DRIVER);
    }
}
