/*
 * A background service tracks the device's location and posts each fix to the server. onCreate
 * loads the preferences and, on API 26 and later, enters the foreground. Each start builds a
 * fused-location request from the stored interval, replaces any earlier client and connects.
 * onConnected then subscribes this service to fixes. onLocationChanged records each fix and, when
 * the session allows, queues a Volley POST through LocationUpdateRequest. LocationResponseListener
 * and LocationErrorListener only log the outcome.
 */
package com.caltano.olanojek.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.DateFormat;
import java.util.Date;

public class LocationService extends Service implements LocationListener,  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = LocationService.class.getSimpleName();
    /**
     * Becomes true once onStart has built a client. Teardown paths test it before touching
     * apiClient, which stays null until then.
     */
    public boolean isTracking;
    GoogleApiClient apiClient;
    LocationRequest locationRequest;
    Location lastLocation;
    String lastUpdateTime;
    AppPreferences session;
    /**
     * Each send overwrites this, so onDestroy can cancel only the most recently queued update.
     */
    private StringRequest activeRequest;

    public LocationService() {
        isTracking = false;
    }

    static String getTag() {
        return TAG;
    }

    private void sendLocationUpdate(Location location_) {
        // The request reads token, language and coordinates when Volley builds its body, not here.
        activeRequest = new LocationUpdateRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER_LOCATION, new LocationResponseListener(this), new LocationErrorListener(this), location_);
        AppController.getInstance().addRequestWithAltRetry(activeRequest, "update_account_driver_location");
    }

    private void updateLocation(Location location) {
        // Every condition must hold. A fix taken while offline, logged out, null, or while the
        // session's update-location flag is set is dropped, not queued for later.
        if (AppHelper.isNetworkConnected(this) && session.isLoggedIn() && location != null && !session.isUpdateLocationActive()) {
            sendLocationUpdate(location);
        }
    }

    @TargetApi(26)
    private Notification createForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = "CUSTOM";
        String channelName = "Custom Name";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.createNotificationChannel(chan);

        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.icon);
        Notification notification = notificationBuilder.build();
        return notification;

    }

    private boolean isPlayServicesAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }

    protected void createLocationRequest(long interval, long fastInterval) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(fastInterval);
        // we prefer accuracy
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    protected void requestLocationUpdates() {
        // Updates are requested if either fine or coarse permission is granted. With neither, the
        // method returns silently and no fixes arrive.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    protected void stopLocationUpdates() {
        // Guards against calling the fused API before any client exists.
        if (isTracking) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new AppPreferences(this);
        isTracking = false;
        // From API 26 a started service must go foreground soon after starting.
        // createForegroundNotification uses API 26 classes, so it is only reached behind this
        // check.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(12345, createForegroundNotification());
        }
    }

    @Override
    public void onDestroy() {

        // Cancelled before teardown so a reply arriving after destruction is not delivered to the
        // listeners.
        if (activeRequest != null)
            activeRequest.cancel();

        super.onDestroy();
        if (isTracking) {
            stopLocationUpdates();
            apiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // lastUpdateTime is a display string in the default locale's time format, not a timestamp.
        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateLocation(location);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (isPlayServicesAvailable()) {
            // The stored duration is in seconds. For example, 10 becomes 10000 ms, used as both
            // the normal and the fastest interval.
            final long UPDATE_INTERVAL = session.getUpdateLocationDuration() * 1000L;
            createLocationRequest(UPDATE_INTERVAL, UPDATE_INTERVAL);
            // A repeated start tears down the previous client before replacing it, so two clients
            // never deliver fixes to this listener at once.
            if (isTracking) {
                if (apiClient.isConnected()) {
                    stopLocationUpdates();
                }
                apiClient.disconnect();
            }
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);

            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);

            apiClient = builder.build();
            isTracking = true;
            // connect() returns before the connection is made, so isConnected is normally false
            // here. Updates then begin from onConnected.
            apiClient.connect();
            if (apiClient.isConnected()) {
                requestLocationUpdates();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (isTracking)
            requestLocationUpdates();
    }
}
