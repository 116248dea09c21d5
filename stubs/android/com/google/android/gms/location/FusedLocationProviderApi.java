// Stand-in for Play services' FusedLocationProviderApi (the fused location provider is not here):
// hands location update requests on to Android's LocationManager, so whatever location the device
// (or a test's LocationManager) reports reaches the listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    /** Each listener's LocationManager listener, kept so removeLocationUpdates can find it. */
    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Asks LocationManager for updates every request interval: from GPS and the network for high
     * accuracy, from the network (GPS when there is none) for the balanced and low-power
     * priorities, and only the passive provider for no power. A listener asked again replaces its
     * earlier request. Needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        removeLocationUpdates(client, listener);
        LocationManager manager = locationManager(client.getContext());
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        long interval = request.getInterval();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        List<String> providers = manager.getAllProviders();
        boolean any = false;
        if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
            if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, interval, 0.0F, forward, looper);
                any = true;
            }
        } else {
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0.0F, forward, looper);
                any = true;
            }
            if (providers.contains(LocationManager.GPS_PROVIDER)
                    && (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY || !any)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0.0F, forward, looper);
                any = true;
            }
        }
        if (any) {
            registered.put(listener, forward);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = registered.remove(listener);
        if (forward != null) {
            locationManager(client.getContext()).removeUpdates(forward);
        }
    }

    /** The last known location of GPS, else of the network, else of the fused provider; or null. */
    Location getLastLocation(Context context) {
        LocationManager manager = locationManager(context);
        List<String> providers = manager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"}) {
            if (providers.contains(provider)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
