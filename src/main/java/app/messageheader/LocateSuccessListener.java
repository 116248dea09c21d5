/*
 * Receives the last-known location asked for by a my-location tap. It reaches the fragment through
 * the click listener's owner and recenters the map on the fix, or shows an error message when
 * there is none.
 */
package app.messageheader;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.caltano.olanojek.R;

class LocateSuccessListener implements OnSuccessListener<Location> {
    final LocateClickListener owner;

    LocateSuccessListener(LocateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Location location) {

        if(location != null) {
            // Overwrites selectedLatLng with the fresh fix; the camera move below then triggers a
            // camera-idle event, and CameraIdleListener refreshes the address from it.
            this.owner.owner.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Set the map's camera position to the current location of the device.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(this.owner.owner.selectedLatLng, this.owner.owner.getResources().getInteger(R.integer.list_courrier_default_zoom_map));
            this.owner.owner.map.moveCamera(cameraUpdate);
        } else {
            // With no fix, the camera and selectedLatLng stay as they were and only a message is
            // shown.
            Toast.makeText(this.owner.owner.getContext(), this.owner.owner.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
        }
    }
}
