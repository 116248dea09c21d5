/*
 * Once a Google Map is ready, places one marker at the coordinates held in a Block, titled with
 * its name, and moves the camera there at the zoom level from an integer resource. The my-location
 * layer is enabled only when fine or coarse location permission has been granted.
 */
package com.caltano.olanojek.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltano.olanojek.R;

import app.model.Block;

final class MarkerMapReadyCallback implements OnMapReadyCallback {
    final Block model;
    final Context context;

    MarkerMapReadyCallback(Block model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // attrPrimary and attrSecondary must hold decimal latitude and longitude text; a null or
        // non-numeric value makes parseDouble throw before the marker is added.
        Double latitude = Double.parseDouble(model.attrPrimary);
        Double longitude = Double.parseDouble(model.attrSecondary);
        LatLng location = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.title(model.name);
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, context.getResources().getInteger(R.integer.my_component_default_zoom_map)));
        // Returning early when neither permission is granted keeps setMyLocationEnabled from
        // throwing a SecurityException; the marker and camera are already set by then.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }
}
