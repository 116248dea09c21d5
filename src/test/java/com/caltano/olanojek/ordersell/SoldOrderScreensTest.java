/*
 * Follows the seller from an order's detail screen into three child screens. Each test clicks a
 * button on OrderSellDetailActivity, uses next to check which activity the started intent names,
 * and then launches that activity with the same intent through Sales.open. The payment test
 * compares amounts formatted for the default locale. The complaint test checks the empty-note
 * toast, the record written to the server's complains list, and that both complaint screens close.
 * The tracking test checks the row count, the first row and the waybill line.
 */
package com.caltano.olanojek.ordersell;

import com.caltano.olanojek.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailPaymentActivity;
import com.caltano.olanojek.act.ordersell.OrderSellGiveComplainActivity;
import com.caltano.olanojek.act.ordersell.OrderSellSubmittedComplainActivity;
import com.caltano.olanojek.act.ordersell.OrderSellTrackActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the payment breakdown, a complaint and its "submitted" screen, the shipment tracking. */
@RunWith(RobolectricTestRunner.class)
public class SoldOrderScreensTest {

    /**
     * Lets the complaint test read back what the form stored.
     */
    private StoreServer server;

    @Before
    public void setUp() {
        // Reassigned before every test through TestApp.serverAs with the seller name.
        server = TestApp.serverAs("seller");
    }

    /**
     * Takes the intent the detail screen last asked to start, fails the test if it names another
     * class, and returns it so the caller can launch the child with the extras the detail screen
     * set. Robolectric removes the intent from its queue when it is read, so call this once per
     * click.
     */
    private static Intent next(OrderSellDetailActivity detail, Class<?> expected) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void paymentBreakdown() {
        OrderSellDetailActivity detail = Sales.openDetail("ord-await-pay");
        Sales.click(detail, R.id.view_detail);
        OrderSellDetailPaymentActivity payment = Sales.open(OrderSellDetailPaymentActivity.class,
                next(detail, OrderSellDetailPaymentActivity.class));

        // Built from the default locale so the grouping separators match on any machine; for
        // example, 215000 formats as "215,000" under an English locale and as "215.000" under an
        // Indonesian one.
        java.text.NumberFormat number = java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault());
        assertEquals(number.format(215000), Sales.text(payment, R.id.total_item));
        assertEquals(number.format(18000), Sales.text(payment, R.id.freight_charge));
        assertEquals(number.format(233123), Sales.text(payment, R.id.total_price));
        assertEquals("Rp", Sales.text(payment, R.id.total_price_currency));
        // Expects GONE rather than merely hidden, so the discount row takes no space in the
        // layout.
        assertEquals(View.GONE, payment.findViewById(R.id.discount_layout).getVisibility());
    }

    @Test
    public void complaintThenSubmittedScreen() throws Exception {
        OrderSellDetailActivity detail = Sales.openDetail("ord-sent");
        Sales.click(detail, R.id.button_complain);
        OrderSellGiveComplainActivity complain = Sales.open(OrderSellGiveComplainActivity.class,
                next(detail, OrderSellGiveComplainActivity.class));

        // A first submit with the note still empty must be refused with the no-complaint toast.
        Sales.click(complain, R.id.button_give_complain);
        assertEquals(Sales.context().getString(R.string.order_sell_give_complain_no_complain), ShadowToast.getTextOfLatestToast());

        ((EditText) complain.findViewById(R.id.give_complain_note)).setText("The buyer returned a damaged cap");
        Sales.click(complain, R.id.button_give_complain);

        // Looks the complaint up in the server store by order_unique_id, which shows that the
        // second submit wrote it there.
        JSONObject saved = server.store.find("complains", "order_unique_id", "ord-sent");
        assertEquals("The buyer returned a damaged cap", saved.getString("note"));
        // A complaint sent from the seller's side is stored with role "partner".
        assertEquals("partner", saved.getString("role"));
        // isFinishing shows that the form closed itself after saving.
        assertTrue(complain.isFinishing());
        // Read from the complaint form, not from the detail screen, because the form is what
        // starts the submitted screen.
        Intent submitted = shadowOf(complain).getNextStartedActivity();
        OrderSellSubmittedComplainActivity done = Sales.open(OrderSellSubmittedComplainActivity.class, submitted);
        Sales.click(done, R.id.button_finish);
        assertTrue(done.isFinishing());
    }

    @Test
    public void trackingNewestFirst() {
        OrderSellDetailActivity detail = Sales.openDetail("ord-sent");
        Sales.click(detail, R.id.button_track);
        OrderSellTrackActivity track = Sales.open(OrderSellTrackActivity.class, next(detail, OrderSellTrackActivity.class));

        ListView list = track.findViewById(R.id.track_list);
        // Expects three tracking events for this order.
        assertEquals(3, list.getAdapter().getCount());
        // Builds row 0 straight from the adapter, without laying out the list, so its description
        // is the newest event.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Out for delivery", ((TextView) first.findViewById(R.id.description)).getText().toString());
        assertEquals("JNE REG JNE0012345678", Sales.text(track, R.id.waybill_text));
    }
}
