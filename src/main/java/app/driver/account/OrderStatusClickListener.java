package app.driver.account;

import android.view.View;

/**
 * Order status click listener
 */
class OrderStatusClickListener implements View.OnClickListener {

    final DriverDashboardFragment fragment;

    OrderStatusClickListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each click sends an order status toggle.
     */
    @Override
    public void onClick(View view) {
        fragment.toggleOrderStatus();
    }
}
