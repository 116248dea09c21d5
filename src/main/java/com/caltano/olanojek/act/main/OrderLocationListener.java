/*
 * Handles the server's reply to a posted location by placing or moving the driver and customer
 * markers on the tracking activity's map. The reply is parsed as JSON. Markers are only touched
 * when the error flag is false and an order object is present. The first valid reply creates each
 * marker and later replies move it; the markers are kept in activity fields that startTracking
 * resets to null. Parse failures are printed and leave the map as it is.
 */
package com.caltano.olanojek.act.main;

import android.util.Log;

import app.model.ShopItem;

import com.android.volley.Response;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderLocationListener implements Response.Listener<String> {
	final LocationTrackingAct tracker;

	OrderLocationListener(LocationTrackingAct tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onResponse(String response) {
		Log.d(LocationTrackingAct.getTag(), String.format("[%s][%s] %s", "location_update_order", AppHelper.LOG_RESPONSE, response));

		try {
			JSONObject jObj = new JSONObject(response);
			// getBoolean throws JSONException when the key is missing, which lands in the catch
			// below.
			boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);

			// Check for error node in json
			if (!error) {
				if (!jObj.isNull("order")) {
					JSONObject order = jObj.getJSONObject("order");

					// Both a JSON null and the literal text "null" count as missing; if either
					// coordinate is missing, the driver marker is left untouched for this reply.
					if (!order.isNull("driver_lat") && !order.getString("driver_lat").equals("null") &&
							!order.isNull("driver_lng") && !order.getString("driver_lng").equals("null")) {

						// A missing vehicle type becomes 0 and is then compared against the type
						// constants like any other value.
						int vehicleType = !order.isNull("courrier_type") ? order.getInt("courrier_type") : 0;
						LatLng latLng = new LatLng(order.getDouble("driver_lat"), order.getDouble("driver_lng"));

						// Only the first valid reply builds the marker, so its title and icon stay
						// fixed later even if the vehicle type changes.
						if (tracker.driverMarker == null) {
							MarkerOptions markerOptions = new MarkerOptions();
							markerOptions.position(latLng);
							markerOptions.title(tracker.getString(R.string.item_view_courrier_driver));

							// Icon depends on the vehicle type
							markerOptions.icon(vehicleType == ShopItem.TYPE_PURCHASABLE
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_car_circle)
									: vehicleType == ShopItem.TYPE_PRODUCT
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_mini_circle)
									: vehicleType == ShopItem.TYPE_COURIER
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_circle)
									: vehicleType == ShopItem.TYPE_CATEGORY_LIST
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_mini_circle)
									: vehicleType == ShopItem.TYPE_SHOP_LIST
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_circle)
									: vehicleType == ShopItem.TYPE_CART
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_tricycle_circle)
									: vehicleType == ShopItem.TYPE_CART_ITEM
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_service_circle)
									: vehicleType == ShopItem.TYPE_ORDER
									? BitmapDescriptorFactory.fromResource(R.drawable.ic_other_circle)
									: BitmapDescriptorFactory.fromResource(R.drawable.ic_driver_circle));

							// The chained comparisons above pick the first matching icon, and any
							// unmatched type gets the generic driver icon. googleMap is the map
							// handed to startTracking.
							tracker.driverMarker = tracker.googleMap.addMarker(markerOptions);
						} else {
							tracker.driverMarker.setPosition(latLng);
						}
					}

					// Checked separately from the driver coordinates, so one marker can appear
					// without the other.
					if (!order.isNull("customer_lat") && !order.getString("customer_lat").equals("null") &&
							!order.isNull("customer_lng") && !order.getString("customer_lng").equals("null")) {
						LatLng latLng = new LatLng(order.getDouble("customer_lat"), order.getDouble("customer_lng"));

						if (tracker.customerMarker == null) {
							MarkerOptions markerOptions = new MarkerOptions();
							markerOptions.position(latLng);
							markerOptions.title(tracker.getString(R.string.item_view_courrier_customer));
							markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_person));

							tracker.customerMarker = tracker.googleMap.addMarker(markerOptions);
						} else {
							tracker.customerMarker.setPosition(latLng);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A non-numeric coordinate or other bad field stops the rest of the handling; a driver
			// marker already placed or moved in this call stays.
			e.printStackTrace();
		}
	}
}
