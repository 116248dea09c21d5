/*
 * Robolectric tests of the buyer's order screen. Each test logs the stub server in as the buyer
 * and opens OrderDetailActivity with the order id in the intent, as the order list does. Then it
 * checks the texts and which buttons are shown. The last test changes the stub's stored order,
 * sends the order-update broadcast, and waits for the screen to show the new data.
 */
package com.caltano.olanojek.order;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Layout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The buyer's order screen: what it shows, and its reload when the order changes. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void buyerSeesLinesTotalsAndPaymentType() {
        TestApp.serverAs("buyer");
        // open() runs create, start and resume through setup() and then waits for network, so the
        // views already hold the loaded order when the asserts run.
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-await-pay"));

        assertEquals(string(R.string.order_status_title_supplier_confirm), text(activity, R.id.toolbar_title));
        assertEquals("JJ0000101", text(activity, R.id.order_no));
        assertEquals("Demo Store", text(activity, R.id.supplier_name));
        // amount() groups digits in the default locale, so 233123 is expected as "233,123" or
        // "233.123" to match what the screen formats.
        assertEquals(amount(233123), text(activity, R.id.total_price));
        // The count is the number of rows the adapter holds (the order's two lines), not the
        // number of rows drawn on screen.
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_lines)).getAdapter().getCount());
        assertEquals(string(R.string.order_detail_payment_jj), text(activity, R.id.payment_type_text));
        assertEquals("JNE", text(activity, R.id.expedition_text));
        assertTrue(shown(activity, R.id.button_confirm_payment));
        assertFalse(activity.findViewById(R.id.button_receive).isShown());
        // the driver's buttons are the driver's alone
        assertFalse(shown(activity, R.id.button_done_driver) || shown(activity, R.id.button_cancel_driver));
    }

    /**
     * Native graphics at a fixed 360x640dp screen give real text measurement, so the button labels
     * wrap as they would on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void buttonRowShowsWholeWords() {
        TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-sent"));

        // For each button in the row, every line break of its label must fall after a space. A
        // label that breaks inside a word fails.
        for (int id : new int[] {R.id.button_message, R.id.button_message_partner, R.id.button_complain, R.id.button_track}) {
            Layout text = ((TextView) activity.findViewById(id)).getLayout();
            for (int line = 0; line + 1 < text.getLineCount(); line++) {
                assertEquals(' ', text.getText().charAt(text.getLineEnd(line) - 1));
            }
        }
    }

    @Test
    public void orderUpdateBroadcastReloadsTheOrder() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-paid"));
        assertFalse(activity.findViewById(R.id.button_receive).isShown());

        // The stub's stored order is changed to status 3 with a waybill, so the reload has new
        // data to show. The screen's current view still shows the old data.
        order(server, "ord-paid").put("order_status", 3).put("waybill", "JNE0099");
        activity.sendBroadcast(new Intent(AppHelper.ACTION_ORDER_UPDATE).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-paid"));
        // The reload is asynchronous. Asserting straight after sendBroadcast would still see the
        // old order, so the test waits until the receive button appears.
        TestApp.waitFor(() -> activity.findViewById(R.id.button_receive).isShown());

        assertEquals(string(R.string.order_status_title_supplier_send), text(activity, R.id.toolbar_title));
        assertEquals("JNE0099", text(activity, R.id.waybill_text));
    }
}
