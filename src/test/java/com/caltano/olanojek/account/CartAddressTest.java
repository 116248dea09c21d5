/*
 * Fills and saves the address form the cart opens, then reads the saved address back from the
 * server store. The online test picks a district from the list, types a street and saves through
 * the check menu item, expecting the form to finish with RESULT_OK. Offline, saving must stop with
 * an error on the province field and the form must stay open.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.act.usr.AddressUpdActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: edit the delivery address from the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartAddressTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void addressWithANewDistrictIsSavedAndTheCartToldOk() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // as the cart's address button (OpenAddressListener) starts it
        AddressUpdActivity activity = open(AddressUpdActivity.class, new Intent(context(), AddressUpdActivity.class));
        // The form opens filled from the logged-in buyer's stored address.
        assertEquals("Bella Buyer", text(activity, R.id.address_name));
        assertEquals("Kota Jakarta Pusat", text(activity, R.id.address_city));

        // The district button shows the district list; settle runs three seconds of main-looper
        // time so the list is in place before pick searches it.
        click(activity, R.id.address_district_button);
        settle();
        // pick calls the list's item-click listener directly for the row whose item text matches,
        // and fails if no row does.
        pick((ListView) activity.findViewById(R.id.list), "Cempaka Putih");
        settle();
        ((EditText) activity.findViewById(R.id.address_address)).setText("Jl. Kenanga 7, blok B");
        // Saving is the menu's check item, which sends the update and waits for it.
        menu(activity, R.id.check);

        JSONObject address = user(server, "buyer").getJSONObject("user_address");
        // The district picked by name is stored by its number, 2104 for this row.
        assertEquals(2104, address.getInt("district"));
        assertEquals("Jl. Kenanga 7, blok B", address.getString("address"));
        assertTrue(activity.isFinishing());
        // RESULT_OK is what the screen that started the form receives back.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void offlineTheFormAsksForTheRegionsInsteadOfSaving() {
        TestApp.serverAs("buyer");
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is removed before the form opens, so it starts without a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AddressUpdActivity activity = open(AddressUpdActivity.class, new Intent(context(), AddressUpdActivity.class));
        menu(activity, R.id.check);
        // Saving is refused with an error on the province field, and the form does not finish.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.address_province_layout)).getError());
        assertFalse(activity.isFinishing());
    }
}
