/*
 * Tests the item screen as seen by a logged-in buyer on the test server. A service item appears in
 * the detail fragment with a working-hours list, and its buy button starts the service cart. A
 * PPOB item appears in the plain item fragment, and its buy button starts the PPOB cart. Both
 * tests check that the started intent carries the item's id and the store's id in the view-uid
 * extras.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.checkout.CartPPOBAct;
import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.item.view.ItemDetailFragment2;
import app.item.view.ItemViewFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: view a service with its working hours and book it; view a PPOB item and buy it. */
@RunWith(RobolectricTestRunner.class)
public class ServicePpobItemTest {

    /**
     * Robolectric's application context, reset before each test and handed to the Items helpers
     * that open and inspect the item screen.
     */
    private Context context;

    @Before
    public void setUp() {
        // Each test starts with the test server and then a logged-in buyer, in that order, before
        // any item screen is opened.
        TestApp.server();
        context = RuntimeEnvironment.getApplication();
        Items.logInBuyer(context);
    }

    @Test
    public void serviceShowsItsOpenDaysAndBooks() {
        ItemViewActivity activity = Items.open(context, "item-service-1");
        // A service item must land in the detail fragment, not in the plain item fragment the PPOB
        // test expects.
        assertTrue(Items.shown(activity) instanceof ItemDetailFragment2);

        ListAdapter hours = ((ListView) activity.findViewById(R.id.service_info_working_hour)).getAdapter();
        // The list has one row per open day: six rows, with Monday at position 0 and Saturday at
        // position 5.
        assertEquals(6, hours.getCount());
        // Rows are built straight from the adapter with no parent, which is enough to read their
        // text fields.
        View monday = hours.getView(0, null, null);
        assertEquals("Monday", ((TextView) monday.findViewById(R.id.day)).getText().toString());
        assertEquals("08:00 - 17:30", ((TextView) monday.findViewById(R.id.time)).getText().toString());
        assertEquals("Saturday", ((TextView) hours.getView(5, null, null).findViewById(R.id.day)).getText().toString());

        activity.findViewById(R.id.button_buy).performClick();
        // The shadow records the intent that the buy click starts instead of launching it, so its
        // target and extras can be read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartServiceAct.class.getName(), next.getComponent().getClassName());
        assertEquals("item-service-1", next.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        assertEquals("store-app-1", next.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
    }

    @Test
    public void ppobItemBuys() {
        ItemViewActivity activity = Items.open(context, "item-ppob-1");
        assertTrue(Items.shown(activity) instanceof ItemViewFragment2);
        assertEquals("Phone credit 50,000", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // For a PPOB item the same buy button leads to the PPOB cart instead of the service cart,
        // with the same two extras.
        activity.findViewById(R.id.button_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartPPOBAct.class.getName(), next.getComponent().getClassName());
        assertEquals("item-ppob-1", next.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        assertEquals("store-app-1", next.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
    }
}
