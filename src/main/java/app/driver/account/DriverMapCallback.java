package app.driver.account;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.caltano.olanojek.R;

/**
 * Places a marker on the driver's last coordinates, zooms there, and shows the user's own location
 * layer only when location permission exists.
 */
class DriverMapCallback implements com.google.android.gms.maps.e {

    final DriverDashboardFragment fragment;
    final String latitude;
    final String longitude;

    DriverMapCallback(DriverDashboardFragment fragment, String latitude, String longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void a(com.google.android.gms.maps.c_2 map) {
        // Throws NumberFormatException if the server sent a non-numeric coordinate.
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);
        LatLng locale = new LatLng(lat, lng);

        com.google.android.gms.maps.model.f driverMarker = new com.google.android.gms.maps.model.f();
        driverMarker.a(locale);
        driverMarker.a(fragment.getString(R.string.account_driver_map_marker));
        map.a(driverMarker);

        // Zoom level comes from an integer resource.
        int zoom = fragment.getContext().getResources().getInteger(R.integer.account_driver_default_zoom_map);
        map.b(com.google.android.gms.maps.b_2.a(locale, zoom));

        if (androidx.core.content.a_2.a(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.a_2.a(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the marker and camera are still shown; only the own-location
            // layer is skipped.
            return;
        }

        map.a(true);
    }
}
