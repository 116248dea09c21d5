/*
 * Exercises the driver and partner buttons of the account settings. Each test logs in a seed user,
 * opens the settings through SettingsTest.openSettings, clicks a button, answers the confirm
 * dialog where one appears, and then reads the user's status fields from the server store. Driver
 * registration gets a device location from deviceAt before the form opens. Cancelling the driver
 * account succeeds only after both seed orders held by the driver are marked done in the store;
 * without that driver_status stays 2 and the settings stay open.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountSettingAct;
import com.caltano.olanojek.act.driver.DriverRegisterActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs from the settings: register as a driver, cancel the driver account, become and stop being a partner. */
@RunWith(RobolectricTestRunner.class)
public class DriverPartnerSettingsTest {

    @After
    public void tearDown() {
        close();
    }

    /** Location allowed, and the device where the given position is. */
    static void deviceAt(double lat, double lng) {
        // The location permissions are granted before the location is simulated, so the app may
        // read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both timestamps are set to now, so the fix carries the current time on the wall clock
        // and on elapsed realtime.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // simulateLocation makes this the location manager's reported position.
        shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void driverRegistrationSendsTheVehicleAndWaitsForApproval() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // -6.2 comes back later as the stored driver_lat.
        deviceAt(-6.2, 106.8166);
        AccountSettingAct settings = SettingsTest.openSettings();
        // A user who is not a driver has no cancel button.
        assertFalse(settings.findViewById(R.id.button_cancel).isShown());

        click(settings, R.id.driver_button);
        DriverRegisterActivity form = openNext(settings, DriverRegisterActivity.class);
        ((EditText) form.findViewById(R.id.driver_license_plate)).setText("B 9876 XY");
        ((EditText) form.findViewById(R.id.driver_model)).setText("Honda Beat");
        ((Spinner) form.findViewById(R.id.type_spinner)).setSelection(1);
        // The form sends the plate, model, type and position, and waits for the answer.
        click(form, R.id.button_apply);

        JSONObject buyer = user(server, "buyer");
        assertEquals(1, buyer.getInt("driver_status"));
        assertEquals("B 9876 XY", buyer.getString("driver_license_plate"));
        assertEquals("Honda Beat", buyer.getString("driver_model"));
        // Spinner index 1 is stored as driver_type 1.
        assertEquals(1, buyer.getInt("driver_type"));
        // The latitude is compared as a string, so its text must be exactly "-6.2".
        assertEquals("-6.2", buyer.getString("driver_lat"));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void registrationWithoutAPlateIsRefusedBeforeSending() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        deviceAt(-6.2, 106.8166);
        AccountSettingAct settings = SettingsTest.openSettings();
        click(settings, R.id.driver_button);
        DriverRegisterActivity form = openNext(settings, DriverRegisterActivity.class);

        ((EditText) form.findViewById(R.id.driver_model)).setText("Honda Beat");
        // The plate is left empty and only the model is filled.
        click(form, R.id.button_apply);

        // driver_status keeps its seed value 0 and the apply button stays enabled, so the form
        // refused before sending.
        assertEquals(0, user(server, "buyer").getInt("driver_status"));
        assertTrue(form.findViewById(R.id.button_apply).isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void driverAccountIsCancelledAfterConfirming() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        // the driver's running delivery is done, so the account can be given up
        server.store.find("orders", "unique_id", "ord-courier").put("driver_done", 3);
        // driver_done 3 on both seed orders of the driver lets the cancel go through; the next
        // test leaves them as seeded.
        server.store.find("orders", "unique_id", "ord-sell-driver").put("driver_done", 3);
        AccountSettingAct settings = SettingsTest.openSettings();
        // An existing driver sees the cancel button in place of the register button.
        assertFalse(settings.findViewById(R.id.driver_button).isShown());

        click(settings, R.id.button_cancel);
        // confirmDialog presses the positive button of the latest dialog, which sends the cancel.
        confirmDialog();

        assertEquals(0, user(server, "driver").getInt("driver_status"));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void driverWithADeliveryOnTheWayCannotCancel() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        AccountSettingAct settings = SettingsTest.openSettings();

        click(settings, R.id.button_cancel);
        confirmDialog();

        // driver_status keeps its seed value 2.
        assertEquals(2, user(server, "driver").getInt("driver_status"));
        assertTrue(settings.findViewById(R.id.button_cancel).isEnabled());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void partnerRegistrationAndCancellationAreConfirmed() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountSettingAct settings = SettingsTest.openSettings();
        click(settings, R.id.partner_button);
        confirmDialog();
        assertEquals(1, user(server, "buyer").getInt("partner_status"));
        assertTrue(settings.isFinishing());
        // The buyer's settings are destroyed before the session changes for the seller's half of
        // the test.
        close();

        // serverAs resets the store to seed data and logs the seller in.
        TestApp.serverAs("seller");
        AccountSettingAct sellerSettings = SettingsTest.openSettings();
        // A partner sees the cancel button in place of the partner button.
        assertFalse(sellerSettings.findViewById(R.id.partner_button).isShown());
        click(sellerSettings, R.id.button_partner_cancel);
        confirmDialog();
        assertEquals(0, user(server, "seller").getInt("partner_status"));
        assertTrue(sellerSettings.isFinishing());
    }
}
