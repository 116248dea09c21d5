// Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK is not here): told when the map of a
// MapView or SupportMapFragment is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
