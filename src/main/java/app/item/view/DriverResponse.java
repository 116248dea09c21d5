/*
 * Parses CheckoutFragment's driver lookup reply and turns each entry of the "driver" array into a
 * map marker option. In one mode it also turns each entry into a UserProfile. It then asks the
 * fragment to draw the markers. It overwrites the fragment's markerMode, markerOptions and
 * drivers, so drawMarkers sees only this reply's drivers. If the reply's error flag is set, it
 * logs the server message and shows it as a toast.
 */
package app.item.view;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ShopItem;
import app.model.UserProfile;
import com.android.volley.Response.Listener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DriverResponse implements Listener<String> {

    final CheckoutFragment fragment;

    DriverResponse(final CheckoutFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(String response) {

        Log.d(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_driver", AppHelper.LOG_RESPONSE, response));

        try {

            JSONObject responseObject = new JSONObject(response);

            // getBoolean throws JSONException when the key is missing. A reply without the error
            // flag therefore goes to the catch, and nothing is drawn or shown.
            boolean error = responseObject.getBoolean(AppHelper.KEY_ERROR);

            if (!error) {

                JSONArray drivers = responseObject.getJSONArray("driver");

                // A missing or null flag gives mode 0. The mode is stored on the fragment before
                // the loop, so the per-driver branch below reads the same value.
                fragment.markerMode = !responseObject.isNull("driver_customer_information_flag") ? responseObject.getInt("driver_customer_information_flag") : 0;

                if (fragment.markerMode == 1) {
                    // The custom info window and the info window click listener are installed only
                    // in mode 1. The click listener is built around this response object.
                    CheckoutFragment.DriverInfoWindowAdapter adapter = fragment.new DriverInfoWindowAdapter();
                    fragment.map.setInfoWindowAdapter(adapter);
                    fragment.map.setOnInfoWindowClickListener(new MarkerClickListener2(this));
                }

                int jsonLen = drivers.length();
                LatLng newLatlng;
                // Fresh lists are made on every reply, so markers from earlier replies are not
                // kept. If an entry fails to parse partway through, the fragment keeps the partial
                // lists and drawMarkers is never called.
                fragment.markerOptions = new ArrayList<>();
                fragment.drivers = new ArrayList<>();

                for (int i = 0; i < jsonLen; i++) {

                    // Each entry must have numeric driver_lat and driver_lng. If either is
                    // missing, JSONException ends the whole loop.
                    newLatlng = new LatLng(drivers.getJSONObject(i).getDouble("driver_lat"),
                                        drivers.getJSONObject(i).getDouble("driver_lng"));

                    // The icon depends on the item's courrierType, not on the driver, so every
                    // marker in one reply gets the same icon. The types are checked in order, and
                    // any unlisted type falls back to ic_driver_circle. For example, a TYPE_CART
                    // item gives every driver the tricycle icon.
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(newLatlng);
                    markerOption.title(fragment.getString(R.string.item_view_courrier_driver));
                    // custom marker
                    markerOption.icon(fragment.item.courrierType == ShopItem.TYPE_PURCHASABLE ? BitmapDescriptorFactory.fromResource(R.drawable.ic_car_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_PRODUCT ? BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_mini_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_COURIER ? BitmapDescriptorFactory.fromResource(R.drawable.ic_truck_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_CATEGORY_LIST ? BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_mini_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_SHOP_LIST ? BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_CART ? BitmapDescriptorFactory.fromResource(R.drawable.ic_tricycle_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_CART_ITEM ? BitmapDescriptorFactory.fromResource(R.drawable.ic_service_circle) :
                                        fragment.item.courrierType == ShopItem.TYPE_ORDER ? BitmapDescriptorFactory.fromResource(R.drawable.ic_other_circle) :
                                        BitmapDescriptorFactory.fromResource(R.drawable.ic_driver_circle));
                    fragment.markerOptions.add(markerOption);

                    // Profiles are collected only in mode 1. In other modes drivers stays empty
                    // while markerOptions gets one entry per driver, so the two lists line up
                    // index by index only in mode 1.
                    if (fragment.markerMode == 1) {
                        UserProfile actor = new UserProfile(drivers.getJSONObject(i), 7);
                        fragment.drivers.add(actor);
                    }

                }

                // Also runs for an empty driver array, with both lists empty.
                fragment.drawMarkers();

            } else {

                // getString throws if the message key is missing, and then no toast is shown.
                String message = responseObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_driver", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
