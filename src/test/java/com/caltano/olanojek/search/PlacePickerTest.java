/*
 * Checks the place picker under Robolectric. In the first test the picker is opened from the
 * seller's place list form, a place is found by name, and the picked address and coordinates come
 * back as an OK result that the form then shows. The other tests open the picker on its own:
 * without location permission it asks for it and picks the fallback point, and with permission
 * tapping locate moves the map to the device. deviceAt sets the location the device reports, pick
 * starts the picker and drains the main looper, and assertResult checks the finished picker's
 * result extras.
 */
package com.caltano.olanojek.search;

import static com.caltano.olanojek.search.Searches.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.main.PlacePickerAct;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job: pick a place by name or on the map for a seller's place list, and hand it back to its form. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {

    private Application app;

    @Before
    public void setUp() {
        TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    private void deviceAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static PlacePickerAct pick(Intent intent) {
        PlacePickerAct picker = Robolectric.buildActivity(PlacePickerAct.class, intent).setup().get();
        idle();
        return picker;
    }

    /**
     * Passes only once the picker is finishing with RESULT_OK. A null address means the extra must
     * be absent, since getStringExtra returns null then. A missing coordinate extra reads as 0,
     * and coordinates are compared within 0.0001 degrees.
     */
    private static void assertResult(PlacePickerAct picker, String address, double lat, double lng) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(address, result.getStringExtra(AppHelper.EXTRA_ADDRESS));
        assertEquals(lat, result.getDoubleExtra(AppHelper.EXTRA_LATITUDE, 0), 0.0001);
        assertEquals(lng, result.getDoubleExtra(AppHelper.EXTRA_LONGITUDE, 0), 0.0001);
    }

    @Test
    public void aPlaceFoundByNameGoesBackToThePlaceForm() {
        new AppPreferences(app).saveLogin("seller-token");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted and a device location set, the picker starts without asking for
        // permission, as locateMovesTheMapToTheDevice asserts.
        deviceAt(-6.2, 106.83);
        Intent create = new Intent(app, MyListCreateActivity.class)
                .putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, "cmp-gallery").putExtra(AppHelper.EXTRA_COMPONENT_NAME, "Gallery");
        ActivityController<MyListCreateActivity> form = Robolectric.buildActivity(MyListCreateActivity.class, create).setup();
        ((Spinner) form.get().findViewById(R.id.my_list_spinner)).setSelection(3);
        // Each idle() lets the work posted by the spinner selection and the page change run before
        // the next step looks up views on that page.
        idle();
        ((ViewPager) form.get().findViewById(R.id.my_list_pager)).setCurrentItem(3, false);
        idle();
        ((CheckBox) form.get().findViewById(R.id.list_origin_flag)).setChecked(true);
        form.get().findViewById(R.id.list_origin_button).performClick();
        // The same intent both opens the picker and is later handed to receiveResult, which
        // matches the picker's result to this request.
        Intent open = shadowOf(form.get()).getNextStartedActivityForResult().intent;

        PlacePickerAct picker = pick(open);
        // The autocomplete fragment sits inside the fragment held in R.id.container, so it is
        // found through that fragment's child manager.
        Fragment placeFragment = picker.getSupportFragmentManager().findFragmentById(R.id.container);
        AutocompleteSupportFragment places = (AutocompleteSupportFragment) placeFragment.getChildFragmentManager().findFragmentById(R.id.places);
        Address monas = new Address(Locale.getDefault());
        monas.setFeatureName("Monas");
        monas.setCountryCode("ID");
        monas.setLatitude(-6.1754);
        monas.setLongitude(106.8272);
        // The shadow Geocoder answers with this single Address, so the name search resolves to
        // these coordinates without a network.
        shadowOf(places.getGeocoder()).setFromLocation(Collections.singletonList(monas));
        ((EditText) picker.findViewById(R.id.places_autocomplete_search_input)).setText("Monas");
        picker.findViewById(R.id.places_autocomplete_search_button).performClick();
        idle();
        // The Address's feature name comes back as the address, and its latitude and longitude
        // come back unchanged.
        assertResult(picker, "Monas", -6.1754, 106.8272);

        // The picker's result reaches the form as an activity result. The pause and resume that
        // follow run the form through its resume path before its origin label is read.
        shadowOf(form.get()).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.pause().resume();
        assertEquals("Monas", ((TextView) form.get().findViewById(R.id.list_origin)).getText().toString());
    }

    @Test
    public void withoutPermissionTheMapStartsAtTheFallbackPoint() {
        // No permission is granted here, so the picker must request it with LOCATION_REQUEST_MAP.
        PlacePickerAct picker = pick(new Intent(app, PlacePickerAct.class));
        assertEquals(AppHelper.LOCATION_REQUEST_MAP, shadowOf(picker).getLastRequestedPermission().requestCode);

        // Tapping the marker text finishes with the map's current point. With no location that
        // point is the fallback asserted below, and no address is sent.
        picker.findViewById(R.id.locationMarkertext).performClick();
        assertResult(picker, null, -6.178403817595555, 106.83267849999993);
    }

    @Test
    public void locateMovesTheMapToTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(-6.2, 106.83);
        PlacePickerAct picker = pick(new Intent(app, PlacePickerAct.class));
        assertNull(shadowOf(picker).getLastRequestedPermission());

        // The device moves after the picker has started, so the result can only match if the
        // locate button reads the location again.
        deviceAt(-6.9175, 107.6191);
        picker.findViewById(R.id.places_button).performClick();
        idle();
        picker.findViewById(R.id.locationMarkertext).performClick();
        assertResult(picker, null, -6.9175, 107.6191);
    }
}
