package app.item.view;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Takes the device's last known position as the pick-up; no position known leaves it unset.
 */
class LocationSuccessListener implements OnSuccessListener<Location> {
    final LocationPermissionClick click;

    LocationSuccessListener(LocationPermissionClick click) {
        this.click = click;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            click.fragment.setOrigin(new LatLng(location.getLatitude(), location.getLongitude()),
                    String.format(java.util.Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude()));
        }
    }
}
