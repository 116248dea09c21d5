/*
 * Handles the my-location button: it checks the location permissions and then either asks for them
 * or starts a last-known-location lookup whose result goes to LocateSuccessListener.
 */
package app.messageheader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltano.olanojek.helper.AppHelper;

class LocateClickListener implements View.OnClickListener {
    final PlacePickerFragment owner;

    LocateClickListener(PlacePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The lookup goes ahead when either fine or coarse location is granted; only when both are
        // missing does it ask for permission.
        if (ContextCompat.checkSelfPermission(this.owner.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.owner.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.owner.getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.LOCATION_REQUEST_LOCATE);
            // This tap stops here even if the user then grants access; a later tap repeats the
            // check.
            return;
        }

        // The activity-scoped listener is dropped when the activity stops, so a late result cannot
        // move a dead map.
        this.owner.locationClient.getLastLocation().addOnSuccessListener(this.owner.getActivity(), new LocateSuccessListener(this));
    }
}
