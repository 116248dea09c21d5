package com.caltano.olanojek.act.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.start.StartActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.DateFormat;
import java.util.Date;

/**
 * Base activity that posts the device location for an order while tracking is active.
 */
public class LocationTrackingAct extends StartActivity implements LocationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "d";
	public boolean tracking = false;
	String orderUniqueId;
	AppPreferences session;

	// Google map API Variables
	GoogleMap googleMap;

	// Location update variables
	GoogleApiClient apiClient;
	Location lastLocation;
	String lastUpdateTime;
	LocationRequest locationRequest;

	// Map marker used
	Marker customerMarker;
	Marker driverMarker;

	private StringRequest pendingRequest;

	static String getTag() {
		return TAG;
	}

	/**
	 * Posts the given location for the current order to the server.
	 *
	 * @param latitude
	 * @param longitude
	 */
	private void postLocationUpdate(final String latitude, final String longitude) {
		// Method 1 is POST. Only the latest request is kept, so onStop cancels just that one.
		pendingRequest = new OrderLocationRequest(this, Request.Method.POST, AppHelper.URL_LOCATION_UPDATE_ORDER,
				new OrderLocationListener(this), new OrderErrorListener(this), latitude, longitude);

		// Adding request to request queue
		AppController.getInstance().addRequestWithAltRetry(pendingRequest, "location_update_order");
	}

	/**
	 * Checking device has google play services
	 *
	 * @return true if Google Play services are available
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Zero means the services are available; any other code shows the system dialog and
		// tracking does not start.
		if (resultCode != 0) {
			GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
			return false;
		}
		return true;
	}

	/**
	 * Send last known location
	 */
	private void sendCurrentLocation() {
		if (lastLocation != null) {
			// Request internet.. check Connected to internet.
			boolean isInternetPresent = AppHelper.isNetworkConnected(this);

			if (isInternetPresent && session.isLoggedIn()) {
				// Posting location to server
				postLocationUpdate(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
			}
		}
	}

	/**
	 * Creating location request object
	 */
	protected void createLocationRequest(long fastestInterval, long slowestInt) {
		// Both intervals are in milliseconds, for example 5000 means one update every five
		// seconds.
		locationRequest = new LocationRequest();
		locationRequest.setInterval(fastestInterval);
		locationRequest.setFastestInterval(slowestInt);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	/**
	 * initiate location updates
	 */
	public void startTracking(GoogleMap googleMap, String orderUniqueId) {
		this.googleMap = googleMap;
		this.orderUniqueId = orderUniqueId;

		// Resetting markers
		customerMarker = null;
		driverMarker = null;

		if (checkPlayServices()) {
			createLocationRequest(5000L, 5000L);

			// A repeated start drops the previous client, so its updates do not keep running.
			if (tracking) {
				if (apiClient.isConnected()) {
					LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
				}
				apiClient.disconnect();
			}
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
			builder.addApi(LocationServices.API);
			builder.addConnectionCallbacks(this);
			builder.addOnConnectionFailedListener(this);
			apiClient = builder.build();

			// Set before connecting, because onConnected only requests updates while tracking is
			// true.
			tracking = true;
			apiClient.connect();

			// If already connected, onConnected may not fire again, so updates are requested at
			// once.
			if (apiClient.isConnected()) {
				requestLocationUpdates();
			}
		}
	}

	/**
	 * Request location updates with the active location client
	 */
	protected void requestLocationUpdates() {
		// The flag is set even when the permission request below returns early.
		session.setUpdateLocationActive(true);
		// Request permission when neither location permission is granted
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			// Requesting location permission
			ActivityCompat.requestPermissions(
					this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_COARSE_LOCATION,
					},
					AppHelper.REQUEST_LOCATION_PERMISSION
			);
			return;
		}
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

	protected void removeLocationUpdates() {
		session.setUpdateLocationActive(false);

		// Without startTracking apiClient is null, so removal is done only while tracking.
		if (tracking) {
			LocationServices.FusedLocationApi
					.removeLocationUpdates(apiClient, this);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnected(Bundle bundle) {
		if (tracking) {
			// Resume tracking
			requestLocationUpdates();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		session = new AppPreferences(this);

		// A new instance never tracks until startTracking is called.
		tracking = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (tracking) {
			// Quits updates
			removeLocationUpdates();
			// The client is disconnected after removing updates, because removal needs a live
			// connection.
			apiClient.disconnect();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		lastUpdateTime = DateFormat.getTimeInstance().format(new Date());

		sendCurrentLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Callback received when a permissions request has been completed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the location permission code is handled here.
		if (requestCode == AppHelper.REQUEST_LOCATION_PERMISSION) {
			// Received permission result for location permission.
			// Checking whether user granted the permission or not.
			// A grant of either fine or coarse location is enough.
			if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					|| (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

				// Checked again because the first grant result alone does not say which permission
				// was granted.
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {

					if (tracking) {
						// Requesting location updates
						requestLocationUpdates();
					}
				} else {
					Toast.makeText(this, getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
				}
			} else {
				// Displaying another toast if permission is not granted
				Toast.makeText(this, getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// apiClient is non-null only once tracking has started, so tracking is checked first.
		if (tracking && apiClient.isConnected()) {
			requestLocationUpdates();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reconnects the client when the activity becomes visible again.
		if (tracking) {
			apiClient.connect();

			if (apiClient.isConnected()) {
				requestLocationUpdates();
			}
		}
	}

	@Override
	protected void onStop() {
		// Cancels the last posted update so its reply does not move markers once the activity
		// stops.
		if (pendingRequest != null)
			pendingRequest.cancel();

		super.onStop();
	}
}
