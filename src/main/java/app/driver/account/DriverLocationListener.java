package app.driver.account;

import android.location.Location;
import android.widget.Button;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Continues the order availability update once the position is known; without a position the
 * update is dropped and the button enabled again.
 */
class DriverLocationListener implements OnSuccessListener<Location> {

    final AccountDriverFragment fragment;
    final Button button;
    final String orderFlag;

    DriverLocationListener(AccountDriverFragment fragment, Button button, String orderFlag) {
        this.fragment = fragment;
        this.button = button;
        this.orderFlag = orderFlag;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            fragment.sendOrderUpdate(button, orderFlag, location);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
            button.setEnabled(true);
        }
    }
}
