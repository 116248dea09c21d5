package app.driver.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the driver's active order in the driver's role; the form reloads when it returns.
 */
class OpenOrderClickListener implements View.OnClickListener {

    final AccountDriverFragment fragment;

    OpenOrderClickListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 1);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.account.order.uniqueId);
        fragment.startActivityForResult(intent, AppHelper.REQUEST_ORDER_DETAIL);
    }
}
