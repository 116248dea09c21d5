/*
 * Handles the first last-known-location lookup started from onMapReady. It stores a starting point
 * in the fragment's selectedLatLng, biases the place search toward a real fix, and then moves the
 * map camera there.
 */
package app.messageheader;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class InitialLocationListener implements OnSuccessListener<Location> {
    final PlacePickerFragment owner;

    InitialLocationListener(PlacePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Location location) {

        // A null location means no last-known fix was available, not that permission was refused,
        // because onMapReady checks permission before starting this lookup.
        if(location != null) {
            this.owner.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Start the places picker in the perimeter of the current location
            AppHelper.setPlaceSearchBias(this.owner.views.placesFragment, this.owner.selectedLatLng);
        } else {
            // Same fixed fallback coordinate that onMapReady uses when permission is missing, so
            // the map still opens on a defined point.
            this.owner.selectedLatLng = new LatLng(-6.178403817595555, 106.83267849999993);
            Toast.makeText(this.owner.getContext(), this.owner.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
        }
        // Set the map's camera position to the current location of the device.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(this.owner.selectedLatLng, this.owner.getResources().getInteger(R.integer.list_courrier_default_zoom_map));
        // Runs in both branches, so the camera always gets an initial position; the idle event
        // that follows lets CameraIdleListener fill in the address.
        this.owner.map.moveCamera(cameraUpdate);
    }
}
