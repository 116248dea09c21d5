/*
 * Robolectric tests of the seller's actions on a sold order: accept, confirm a direct payment,
 * reject with a note, mark done, and submit a waybill. Accept and confirm happen on the detail
 * screen itself. The other actions open a form started for a result, and finishInto() hands that
 * form's result back to the detail so it reloads. After each action the stub server's stored
 * order_status and fields are checked, along with what the detail then shows.
 */
package com.caltano.olanojek.ordersell;

import com.caltano.olanojek.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDoneActivity;
import com.caltano.olanojek.act.ordersell.OrderSellRejectActivity;
import com.caltano.olanojek.act.ordersell.OrderSellSubmitWaybillActivity;
import com.caltano.olanojek.stub.StoreServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: accept an order, confirm its direct payment, reject it with a note, mark it done, send its waybill. */
@RunWith(RobolectricTestRunner.class)
public class SoldOrderActionsTest {

    /**
     * Set again before each test by setUp.
     */
    private StoreServer server;

    @Before
    public void setUp() {
        server = TestApp.serverAs("seller");
    }

    /** The screen's result goes back to the detail, which reloads the order. */
    private static void finishInto(OrderSellDetailActivity detail, Intent started, Activity screen) {
        // The form must be finishing with RESULT_OK. The result is then delivered to the detail by
        // hand, because Robolectric does not pass it back on its own.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, null);
        // The reload the detail starts on the result is asynchronous, so the test waits for it
        // before asserting the detail's text.
        com.caltano.olanojek.TestApp.waitForNetwork();
    }

    @Test
    public void acceptThenConfirmDirectPayment() throws Exception {
        OrderSellDetailActivity screen = Sales.openDetail("ord-sell-new");

        // Accepting sets the stored status to 1, and the toolbar title switches to the
        // supplier-confirm title without reopening the screen.
        Sales.click(screen, R.id.button_accept);
        assertEquals(1, Sales.order(server, "ord-sell-new").getInt("order_status"));
        assertEquals(Sales.context().getString(R.string.order_sell_status_title_supplier_confirm), Sales.text(screen, R.id.toolbar_title));

        // Confirming the payment sets status 2 and shows the done button, and the confirm button
        // stays enabled.
        Sales.click(screen, R.id.button_confirm_payment);
        assertEquals(2, Sales.order(server, "ord-sell-new").getInt("order_status"));
        assertTrue(screen.findViewById(R.id.button_done).isShown());
        assertTrue(screen.findViewById(R.id.button_confirm_payment).isEnabled());
    }

    @Test
    public void acceptRefusedByTheServerShowsWhy() throws Exception {
        OrderSellDetailActivity screen = Sales.openDetail("ord-sell-new");
        // The stored order is changed after the screen has loaded, so the accept button is still
        // shown but the server refuses the request.
        Sales.order(server, "ord-sell-new").put("order_status", -2);

        Sales.click(screen, R.id.button_accept);
        // The refusal is shown as a toast with a literal text, and the accept button is enabled
        // again so the seller can retry.
        assertEquals("This order cannot be accepted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.button_accept).isEnabled());
    }

    @Test
    public void rejectNeedsANote() throws Exception {
        OrderSellDetailActivity detail = Sales.openDetail("ord-sell-new");
        Sales.click(detail, R.id.button_reject);
        Intent started = Sales.nextForResult(detail);
        OrderSellRejectActivity reject = Sales.open(OrderSellRejectActivity.class, started);

        // An empty note sets a field error formatted with the note field's label, and no
        // confirmation dialog opens.
        Sales.click(reject, R.id.button_reject);
        assertEquals(Sales.context().getString(R.string.form_error_empty, Sales.context().getString(R.string.order_sell_reject_note)),
                ((TextInputLayout) reject.findViewById(R.id.reject_note_layout)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) reject.findViewById(R.id.reject_note)).setText("Out of stock");
        // Typing a note clears the error before the next submit.
        assertNull(((TextInputLayout) reject.findViewById(R.id.reject_note_layout)).getError());
        // A non-empty note opens a confirmation dialog, and confirmDialog presses its positive
        // button to send the rejection.
        Sales.click(reject, R.id.button_reject);
        Sales.confirmDialog();

        // The rejection stores status -1 and the note, and after the result the detail shows the
        // note.
        assertEquals(-1, Sales.order(server, "ord-sell-new").getInt("order_status"));
        assertEquals("Out of stock", Sales.order(server, "ord-sell-new").getString("reject_note"));
        finishInto(detail, started, reject);
        assertEquals("Out of stock", Sales.text(detail, R.id.reject_note));
    }

    @Test
    public void markDone() throws Exception {
        OrderSellDetailActivity detail = Sales.openDetail("ord-sell-cod");
        // The waybill button is not shown for this order.
        assertFalse(detail.findViewById(R.id.button_submit_waybill).isShown());
        Sales.click(detail, R.id.button_done);
        Intent started = Sales.nextForResult(detail);
        OrderSellDoneActivity done = Sales.open(OrderSellDoneActivity.class, started);

        // Marking done stores status 3, and after the reload the detail's title is the
        // supplier-send title.
        Sales.click(done, R.id.button_done);

        assertEquals(3, Sales.order(server, "ord-sell-cod").getInt("order_status"));
        finishInto(detail, started, done);
        assertEquals(Sales.context().getString(R.string.order_sell_status_title_supplier_send), Sales.text(detail, R.id.toolbar_title));
    }

    @Test
    public void submitWaybillAfterAnUnknownOne() throws Exception {
        OrderSellDetailActivity detail = Sales.openDetail("ord-paid");
        Sales.click(detail, R.id.button_submit_waybill);
        Intent started = Sales.nextForResult(detail);
        OrderSellSubmitWaybillActivity waybill = Sales.open(OrderSellSubmitWaybillActivity.class, started);

        ((EditText) waybill.findViewById(R.id.waybill_input)).setText("12-34");
        // For this waybill a dialog is shown and the form stays open, so nothing is sent back yet.
        Sales.click(waybill, R.id.button_submit_waybill);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(waybill.isFinishing());

        ((EditText) waybill.findViewById(R.id.waybill_input)).setText("JNE7654321");
        // A second submit with a new waybill stores it and sets status 3, and the detail shows the
        // waybill after its reload.
        Sales.click(waybill, R.id.button_submit_waybill);

        assertEquals("JNE7654321", Sales.order(server, "ord-paid").getString("waybill"));
        assertEquals(3, Sales.order(server, "ord-paid").getInt("order_status"));
        finishInto(detail, started, waybill);
        assertEquals("JNE7654321", Sales.text(detail, R.id.waybill_text));
    }
}
