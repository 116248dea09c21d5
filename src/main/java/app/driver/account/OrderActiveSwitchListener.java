package app.driver.account;

import android.widget.CompoundButton;

import com.caltano.olanojek.R;

/**
 * Order active switch listener
 */
class OrderActiveSwitchListener implements
        CompoundButton.OnCheckedChangeListener {

    final DriverDashboardFragment fragment;

    OrderActiveSwitchListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The switch label follows its checked state.
        if (b) {
            fragment.views.
                    orderSwitch.setText(fragment.getString(R.string.account_driver_form_order_active));
        } else {
            fragment.views.
                    orderSwitch.setText(fragment.getString(R.string.account_driver_form_order_inactive));
        }

        // Only user changes after data load reach the server; checks set while binding data are
        // ignored.
        if (fragment.dataLoaded) {
            fragment.toggleOrderStatus();
        }
    }
}
