// Stand-in for Play services' location LocationListener (the fused location provider is not
// here): told of each new location from FusedLocationProviderApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
