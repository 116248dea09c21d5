package com.caltano.olanojek.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.caltano.olanojek.R;

import app.model.Block;

/**
 * Places one marker at the block's coordinates and centres the map on it.
 */
final class MarkerMapReadyCallback implements com.google.android.gms.maps.e {
    final Block model;
    final Context context;

    MarkerMapReadyCallback(Block model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public void a(com.google.android.gms.maps.c_2 googleMap) {
        // Both coordinate attributes must be numeric strings; a null or non-numeric value makes
        // parseDouble throw before any marker is placed.
        Double latitude = Double.parseDouble(model.attrPrimary);
        Double longitude = Double.parseDouble(model.attrSecondary);
        LatLng location = new LatLng(latitude, longitude);

        com.google.android.gms.maps.model.f markerOptions = new com.google.android.gms.maps.model.f();
        markerOptions.a(location);
        markerOptions.a(model.name);
        googleMap.a(markerOptions);
        googleMap.b(com.google.android.gms.maps.b_2.a(location, context.getResources().getInteger(R.integer.my_component_default_zoom_map)));
        // The my-location layer is enabled only when fine or coarse location permission is
        // granted; the marker is shown either way.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.a(true);
    }
}
