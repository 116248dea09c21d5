package app.order.detail;

import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;

/**
 * Does not cancel anything; it only tells the user with a long toast.
 */
class DriverCancelToastListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    DriverCancelToastListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.order_detail_driver_customer_cancel_admin), Toast.LENGTH_LONG).show();
    }
}
