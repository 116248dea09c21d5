/*
 * Drives the seller's discount create and update screens from the discounts tab, then checks what
 * the stub server's store holds afterwards. Before each test, setUp logs in as the seller and
 * walks to the discounts tab, and the helper fills the one-element home array with the home
 * activity. Forms are reached through openForResult, which takes the launch request the home
 * activity recorded and opens that exact intent. The test therefore sees what the tab actually
 * asked for. Assertions read the server store directly, with the three seeded discounts as the
 * baseline that later counts compare with.
 */
package com.caltano.olanojek.discount;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static com.caltano.olanojek.discount.Discounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.discount.DiscountCreateActivity;
import com.caltano.olanojek.act.discount.DiscountUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.discount.list.DiscountListFragment;

/** Jobs: create a discount, edit one, delete one (from the seller's discounts tab). */
@RunWith(RobolectricTestRunner.class)
public class DiscountFormTest {

    /**
     * Kept so tests can read and change the records the screens send to and load from.
     */
    private StoreServer server;
    /**
     * A one-element array so openDiscountTab can hand back the home activity besides the tab it
     * returns; openForResult reads started requests from home[0].
     */
    private AppViewActivity[] home = new AppViewActivity[1];
    private DiscountListFragment tab;

    @Before
    public void setUp() {
        // Must come before opening the tab, since the tab loads its list from this server as the
        // seller.
        server = TestApp.serverAs("seller");
        tab = openDiscountTab(home);
    }

    @After
    public void tearDown() {
        // Runs the shared cleanup after every test, whether it passed or failed.
        close();
    }

    /**
     * Read from the tab's current view each time, so a list reloaded after a form returns is the
     * one counted.
     */
    private ListView list() {
        return tab.getView().findViewById(R.id.list);
    }

    /** The screen the tab started for its result, opened; the request as Robolectric recorded it. */
    private <T extends Activity> T openForResult(Class<T> type, ShadowActivity.IntentForResult[] started) {
        // Takes the request off Robolectric's queue, so each call consumes one start; with nothing
        // queued, the next line fails on null.
        started[0] = shadowOf(home[0]).getNextStartedActivityForResult();
        // Fails early if the click launched some other screen.
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // Opens the recorded intent itself, so any extras the tab put on it reach the form.
        return open(type, started[0].intent);
    }

    @Test
    public void newPercentDiscountIsCreatedAndListed() throws Exception {
        click(tab.getView().findViewById(R.id.button_create));
        // Kept so the result can later be delivered back to the tab with the same intent.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        DiscountCreateActivity form = openForResult(DiscountCreateActivity.class, started);
        type(form, R.id.code, "NEW15");
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(1);
        // The value is typed as a plain number; the stored value reads back as 15.
        type(form, R.id.value, "15");
        type(form, R.id.min_price, "100000");
        type(form, R.id.max_price, "25000");
        // The month argument is zero-based, so 0 here is stored as month 01 and 5 below as month
        // 06; hour and minute come from the time picker that follows.
        pickDateTime(form, R.id.start_date, 2025, 0, 1, 8, 0);
        pickDateTime(form, R.id.end_date, 2030, 5, 30, 22, 15);
        // The toolbar's check item submits the form.
        shadowOf(form).clickMenuItem(R.id.check);
        // Lets the request reach the stub server and its answer come back before the store is
        // read.
        settle();

        // Looked up by the typed code; the id the server gives it is not known to the test.
        JSONObject created = server.store.find("discounts", "code", "NEW15");
        assertEquals(1, created.getInt("type"));
        assertEquals(15, created.getLong("value"));
        assertEquals(25000, created.getLong("max_price"));
        // The picked date and time are written as the server stores them, with zero seconds.
        assertEquals("2025-01-01 08:00:00", created.getString("start_date"));
        assertEquals("2030-06-30 22:15:00", created.getString("end_date"));
        // Once the server accepts, the form reports OK to its caller and closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());

        // back on the tab, the OK result reloads the list
        shadowOf(home[0]).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        settle();
        // The three seeded discounts plus the new one.
        assertEquals(4, list().getAdapter().getCount());
    }

    @Test
    public void emptyRequiredFieldsAreMarkedAndNothingIsSent() throws Exception {
        click(tab.getView().findViewById(R.id.button_create));
        // The request array is discarded; only the opened form is needed here.
        DiscountCreateActivity form = openForResult(DiscountCreateActivity.class, new ShadowActivity.IntentForResult[1]);
        // Only the value is filled, leaving the code and the minimum price empty.
        type(form, R.id.value, "5000");
        shadowOf(form).clickMenuItem(R.id.check);
        settle();

        // The shared message has a placeholder filled with each field's label, so the expected
        // text is built the same way.
        String empty = string(R.string.form_error_empty);
        assertEquals(String.format(empty, string(R.string.discount_code_hint)),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.code_layout)).getError()));
        assertEquals(String.format(empty, string(R.string.discount_min_price)),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.min_price_layout)).getError()));
        // A filled field carries no error.
        assertNull(((TextInputLayout) form.findViewById(R.id.value_layout)).getError());
        // Still only the three seeded discounts, so validation stopped the send.
        assertEquals(3, server.store.list("discounts").length());
        // The form stays open for corrections.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aDiscountIsEditedThenDeletedAfterConfirming() throws Exception {
        // Row 0 is HEMAT10; its edit button starts the update screen for a result.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.update_button).performClick();
        DiscountUpdateActivity edit = openForResult(DiscountUpdateActivity.class, new ShadowActivity.IntentForResult[1]);
        // The tab passes the discount's id as the extra, not its code.
        assertEquals("dsc-hemat", edit.getIntent().getStringExtra(AppHelper.EXTRA_DISCOUNT_ID));
        assertEquals("HEMAT10", text(edit, R.id.code));
        assertEquals("10", text(edit, R.id.value));
        // Position 1 of the type spinner, matching the percent discount's stored type.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spinner_type)).getSelectedItemPosition());

        type(edit, R.id.value, "12");
        shadowOf(edit).clickMenuItem(R.id.check);
        settle();
        // The stored record now holds the edited value.
        assertEquals(12, server.store.find("discounts", "id", "dsc-hemat").getLong("value"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A fresh update screen is opened directly with the same id, rather than through the tab.
        DiscountUpdateActivity again = open(DiscountUpdateActivity.class,
                new Intent(context(), DiscountUpdateActivity.class).putExtra(AppHelper.EXTRA_DISCOUNT_ID, "dsc-hemat"));
        // Delete asks first; the record stays until the dialog is confirmed.
        shadowOf(again).clickMenuItem(R.id.delete);
        settle();
        confirmDialog();
        assertNull(server.store.find("discounts", "id", "dsc-hemat"));
        // After deleting, the screen closes itself.
        assertTrue(again.isFinishing());
    }

    @Test
    public void anEditLeftBeforeTheDiscountArrivedLoadsItOnReturn() {
        org.robolectric.android.controller.ActivityController<DiscountUpdateActivity> edit;
        // the server answers nothing while the test holds it, so the screen stops before the discount arrives
        synchronized (server) {
            edit = org.robolectric.Robolectric.buildActivity(DiscountUpdateActivity.class,
                    new Intent(context(), DiscountUpdateActivity.class).putExtra(AppHelper.EXTRA_DISCOUNT_ID, "dsc-hemat")).setup();
            // Pausing and stopping while the answer is blocked, so it can only arrive once the
            // screen is stopped.
            edit.pause().stop();
        }
        // Runs after the lock is released, letting the held answer through while the screen is
        // stopped.
        settle();
        // On coming back, the screen must show the discount, whether it kept the late answer or
        // asks again.
        edit.restart().start().resume();
        settle();
        assertEquals("HEMAT10", text(edit.get(), R.id.code));
        // The screen was built here rather than with open, so the test ends its lifecycle itself.
        edit.pause().stop().destroy();
    }

    @Test
    public void aCodeAlreadyUsedIsRefusedWithTheServersError() throws Exception {
        list().getAdapter().getView(0, null, list()).findViewById(R.id.update_button).performClick();
        DiscountUpdateActivity edit = openForResult(DiscountUpdateActivity.class, new ShadowActivity.IntentForResult[1]);
        // Another stored discount already holds CLEAN20, so the server refuses the change.
        type(edit, R.id.code, "CLEAN20");
        shadowOf(edit).clickMenuItem(R.id.check);
        settle();
        // The server's own message is shown as a toast.
        assertEquals("The code CLEAN20 is already used", toast());
        // The stored record keeps its old code.
        assertEquals("HEMAT10", server.store.find("discounts", "id", "dsc-hemat").getString("code"));
        // The form stays open after a refused save.
        assertFalse(edit.isFinishing());
    }
}
