/*
 * Click listener that gets CheckoutFragment's location. It asks for the location permission when
 * none is granted, and otherwise reads the last known location through the fragment's fused
 * location client.
 */
package app.item.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class LocationPermissionClick implements View.OnClickListener {
    final CheckoutFragment fragment;

    LocationPermissionClick(final CheckoutFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {

        // The permission is requested only when neither fine nor coarse location is granted.
        // Either one being granted is enough to read the last location.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(fragment.getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppHelper.REQUEST_LOCATION_PERMISSION);

            // The toast appears straight after the request is sent, before the user has answered
            // the permission dialog.
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();

        } else {

            // Passing the activity ties the success listener to the activity's lifecycle.
            // LocationSuccessListener receives this click object.
            fragment.fusedLocationClient.getLastLocation().addOnSuccessListener(fragment.getActivity(), new LocationSuccessListener(this));
        }

    }
}
