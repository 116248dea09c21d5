package app.driver.account;

import android.location.Location;
import android.widget.Button;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Continues the vehicle data update with the values captured at submit once the position is
 * known; without a position the update is dropped and the button enabled again.
 */
class OrderLocationListener implements OnSuccessListener<Location> {

    final AccountDriverFragment fragment;
    final Button button;
    final String licensePlate;
    final String model;
    final int driverStatus;
    final int driverType;

    OrderLocationListener(AccountDriverFragment fragment, Button button, String licensePlate, String model, int driverStatus, int driverType) {
        this.fragment = fragment;
        this.button = button;
        this.licensePlate = licensePlate;
        this.model = model;
        this.driverStatus = driverStatus;
        this.driverType = driverType;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            fragment.sendAccountUpdate(button, licensePlate, model, driverType, location, driverStatus);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        }
    }
}
