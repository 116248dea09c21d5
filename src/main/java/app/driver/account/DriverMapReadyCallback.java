package app.driver.account;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltano.olanojek.R;

/**
 * Places a marker on the driver's last coordinates, zooms there, and shows the user's own location
 * layer only when location permission exists.
 */
class DriverMapReadyCallback implements OnMapReadyCallback {

    final AccountDriverFragment fragment;
    final String latitude;
    final String longitude;

    DriverMapReadyCallback(AccountDriverFragment fragment, String latitude, String longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Throws NumberFormatException if the server sent a non-numeric coordinate.
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);
        LatLng locale = new LatLng(lat, lng);

        MarkerOptions driverMarker = new MarkerOptions();
        driverMarker.position(locale);
        driverMarker.title(fragment.getString(R.string.account_driver_map_marker));
        map.addMarker(driverMarker);

        // Zoom level comes from an integer resource.
        int zoom = fragment.getContext().getResources().getInteger(R.integer.account_driver_default_zoom_map);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(locale, zoom));

        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the marker and camera are still shown; only the own-location
            // layer is skipped.
            return;
        }

        map.setMyLocationEnabled(true);
    }
}
