/*
 * Tests booking a service. setUp opens the booking screen from the service's Book button on the
 * home list, checking the button's label and the item uid the intent carries. pickDateAndTime
 * fills the date and time through the two picker dialogs. The main test adds phone, note, balance
 * payment and a voucher, then checks the stored order and the buyer's balance. The other two tests
 * show that checkout needs a date first and then a payment type.
 */
package com.caltano.olanojek.cart;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: book a service (date, time, phone, note, payment type, voucher). */
@RunWith(RobolectricTestRunner.class)
public class ServiceCheckoutTest {

    private StoreServer server;
    /**
     * The booking screen; each test starts on it.
     */
    private CartServiceAct booking;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        // the service's "Book" button in the home's item list
        AppViewActivity[] home = new AppViewActivity[1];
        ListView list = productList(server, home, "item-service-1");
        View row = list.getAdapter().getView(0, null, list);
        // The row's button carries the service label, item_view_service_button_buy.
        assertEquals(string(R.string.item_view_service_button_buy), text(row, R.id.buy_button));
        row.findViewById(R.id.buy_button).performClick();
        Intent intent = next(home[0], CartServiceAct.class);
        // The intent carries the service's item uid, which the booking screen receives.
        assertEquals("item-service-1", intent.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        booking = open(CartServiceAct.class, intent);
    }

    @After
    public void tearDown() {
        close();
    }

    private void pickDateAndTime() {
        click(booking, R.id.date);
        // Each click opens its picker as the latest dialog, and the test sets it and presses OK.
        // Months count from 0, so 0 is January and the date reads 2030-01-15.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(booking, R.id.time);
        // The time picker is handled the same way and gives 10:30.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void bookedAndPaidFromTheBalance() throws Exception {
        pickDateAndTime();
        assertEquals("2030-01-15", text(booking, R.id.date));
        assertEquals("10:30", text(booking, R.id.time));
        ((EditText) booking.findViewById(R.id.phone)).setText("081277777");
        ((EditText) booking.findViewById(R.id.note)).setText("Gate code 1234");
        click(booking, R.id.cart_payment_type_button);
        // Balance is picked from the same shared list page the other checkouts use.
        pick((ListView) booking.findViewById(R.id.list), "Balance");
        assertEquals("Balance", text(booking, R.id.payment));
        ((EditText) booking.findViewById(R.id.discount)).setText("CLEAN20");
        click(booking, R.id.cart_discount_type_button);
        // The discount button sends CLEAN20, and the saving shows in discount_info.
        assertEquals("You save Rp 20000", text(booking, R.id.discount_info));

        click(booking, R.id.button_checkout);
        Intent result = next(booking, CheckoutAct.class);
        JSONObject order = server.store.find("orders", "unique_id", result.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(1, order.getInt("category"));
        assertEquals("2030-01-15", order.getString("book_date"));
        assertEquals(10, order.getInt("hour"));
        assertEquals(30, order.getInt("minute"));
        assertEquals("Gate code 1234", order.getString("note"));
        assertEquals(100000, order.getLong("total_price"));
        // its seller, as the buyer's and the seller's order lists show it
        assertEquals("Sam's corner", order.getString("supplier_name"));
        assertEquals("seller.png", order.getString("supplier_icon"));
        // paid at once from the balance
        assertEquals(2, order.getInt("order_status"));
        assertEquals(50000, server.store.find("users", "username", "buyer").getLong("balance_total"));
        assertTrue(booking.isFinishing());
    }

    @Test
    public void noDateNoBooking() {
        // Checkout with no date puts the empty-field error, naming the date field, on date_layout
        // and starts nothing.
        click(booking, R.id.button_checkout);
        TextInputLayout layout = booking.findViewById(R.id.date_layout);
        assertEquals(String.format(string(R.string.form_error_empty), string(R.string.cart_service_form_date)),
                String.valueOf(layout.getError()));
        assertNull(shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void noPaymentTypeNoBooking() {
        pickDateAndTime();
        // With a date and time but no payment type, checkout is refused with a toast rather than a
        // form error.
        click(booking, R.id.button_checkout);
        assertEquals(string(R.string.cart_payment_type_not_select_payment_type), toast());
        assertNull(shadowOf(booking).getNextStartedActivity());
    }
}
