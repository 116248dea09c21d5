package app.driver.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Open order click listener
 */
class OrderDetailClickListener implements View.OnClickListener {

    final DriverDashboardFragment fragment;

    OrderDetailClickListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 1);
        // Assumes the profile has an active order; a null order throws here.
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.order.order.uniqueId);

        // The request code makes the fragment reload the account when the detail screen returns.
        fragment.startActivityForResult(intent, AppHelper.REQUEST_ORDER_DETAIL);
    }
}
