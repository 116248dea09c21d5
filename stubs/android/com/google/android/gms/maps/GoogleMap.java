// Stand-in for Google Maps' GoogleMap (the map renderer is not here): keeps the markers, polylines
// and camera the code sets, keeps the listeners and calls them as the map would (camera idle after
// each move, map loaded once set, marker and info-window clicks), and shows a marker's info window
// (the adapter's view, else its title) inside the map's plain view.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Owner, Polyline.Owner {
    private static final float MIN_ZOOM = 2.0F;
    private static final float MAX_ZOOM = 21.0F;
    /** Width in dp of the whole world at zoom 0. */
    private static final double WORLD_DP = 256.0;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    private final Runnable cameraIdle = new Runnable() {
        @Override
        public void run() {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }
    };

    GoogleMap(FrameLayout container) {
        this.container = container;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, line and the open info window. */
    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = apply(update);
        // the camera stops at once; the idle listener hears of it once the looper runs
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }

    /** There is nothing to animate on a plain view: the camera goes straight to the end position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The plain map has nothing to load, so the callback runs as soon as the looper does. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    // What a tap on the rendered map would do; no renderer is here to make these taps.

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines now on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * A tap on a marker: the click listener gets it first; unless it returns true, the camera
     * centres on the marker and its info window opens.
     */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    // Marker.Owner / Polyline.Owner

    @Override
    public void showInfoWindow(final Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            // the default window shows the title, and there is none without one
            if (marker.getTitle() == null) {
                return;
            }
            TextView title = new TextView(container.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(0xffffffff);
            title.setTextColor(0xff202020);
            title.setPadding(24, 16, 24, 16);
            view = title;
        }
        hideInfoWindow(infoWindowMarker);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowMarker = marker;
        infoWindowView = view;
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            container.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    @Override
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    private CameraPosition apply(CameraUpdate update) {
        LatLng target = cameraPosition.target;
        float zoom = cameraPosition.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            float fit = zoomToFit(update.bounds, update.padding);
            if (!Float.isNaN(fit)) {
                zoom = fit;
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(target, zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    /**
     * The largest zoom at which the box fits in the map view less the padding (Web Mercator), or
     * NaN while the view has no room for it (not laid out yet, or padding too large).
     */
    private float zoomToFit(LatLngBounds bounds, int padding) {
        double width = container.getWidth() - 2.0 * padding;
        double height = container.getHeight() - 2.0 * padding;
        if (width <= 0 || height <= 0) {
            return Float.NaN;
        }
        double density = container.getResources().getDisplayMetrics().density;
        double dx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        if (dx < 0) {
            dx += 1.0;
        }
        double dy = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double worldPx = WORLD_DP * density;
        double zoomX = dx > 0 ? Math.log(width / (worldPx * dx)) / Math.log(2) : MAX_ZOOM;
        double zoomY = dy > 0 ? Math.log(height / (worldPx * dy)) / Math.log(2) : MAX_ZOOM;
        return (float) Math.min(zoomX, zoomY);
    }

    /** Latitude as a fraction of the world's height, 0 at the top edge of the map. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
