package app.driver.account;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Sends the driver's position as soon as it is known after the account loads.
 */
class InitialLocationListener implements OnSuccessListener<Location> {

    final AccountDriverFragment fragment;

    InitialLocationListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            fragment.updateLocation(location);
        }
    }
}
