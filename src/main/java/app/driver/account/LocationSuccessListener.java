package app.driver.account;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Location success listener
 */
class LocationSuccessListener implements OnSuccessListener<Location> {

    final DriverDashboardFragment fragment;
    final String orderValue;

    LocationSuccessListener(DriverDashboardFragment fragment, String orderValue) {
        this.fragment = fragment;
        this.orderValue = orderValue;
    }

    @Override
    public void onSuccess(Location location) {
        // With no known location the update is dropped, the permission message is shown and the
        // controls are restored so the driver can try again.
        if (location != null) {
            fragment.updateOrderStatus(orderValue, location);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();

            fragment.views.updateButton.setVisibility(View.VISIBLE);
            fragment.views.orderSwitch.setEnabled(true);
        }
    }
}
