/*
 * Checks two tabs of the buyer's account screen: a row on the orders tab opens the order screen
 * that matches the order's state, and a row on the discussions tab opens that discussion's thread.
 * The row helper selects a tab, lets the screen settle, and asks the list's adapter for each row
 * in turn until a title matches. Each test then clicks a view inside that row and reads the intent
 * Robolectric recorded as the next started activity, checking its target class and its id extras.
 * tearDown calls close() after each test.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.act.ord.OrderAcceptedPaymentActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.wdg.tl.AccountTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: my orders (each opening its order screen) and my discussions (each opening its thread). */
@RunWith(RobolectricTestRunner.class)
public class OrdersDiscussionsTest {

    @After
    public void tearDown() {
        close();
    }

    /** Shows the tab and returns the row (order or discussion) whose title is text. */
    private static View row(AccountAct account, int tab, int listId, String text) {
        ((AccountTabLayout) account.findViewById(R.id.account_tab)).getTabAt(tab).select();
        // Lets the newly selected tab show its list before the adapter is read.
        settle();
        ListView list = account.findViewById(listId);
        // Rows are built through the adapter with no recycled view, so rows the ListView has not
        // laid out on screen are found as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The title must match exactly and the first match wins; String.valueOf turns the
            // CharSequence from getText into a String for equals.
            if (text.equals(String.valueOf(((android.widget.TextView) row.findViewById(R.id.title_text)).getText()))) {
                return row;
            }
        }
        // A missing title fails the test with that title instead of handing null to the caller.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void eachOrderOpensTheScreenOfItsState() {
        TestApp.serverAs("buyer");
        AccountAct account = openAccount();

        // Tab index 1 holds the orders; the click goes to the row's detail_text view, not to the
        // row itself.
        row(account, 1, R.id.order_list, "JJ0000101").findViewById(R.id.detail_text).performClick();
        // Each call takes the recorded intent off the queue, so the next call sees only the second
        // order's intent.
        Intent awaitingPayment = shadowOf(account).getNextStartedActivity();
        assertEquals(OrderCheckPaymentActivity.class.getName(), awaitingPayment.getComponent().getClassName());
        // The extra carries the server's order id, "ord-await-pay", not the number shown as the
        // row's title.
        assertEquals("ord-await-pay", awaitingPayment.getStringExtra(AppHelper.EXTRA_ORDER_ID));

        row(account, 1, R.id.order_list, "JJ0000102").findViewById(R.id.detail_text).performClick();
        Intent paid = shadowOf(account).getNextStartedActivity();
        assertEquals(OrderAcceptedPaymentActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("ord-paid", paid.getStringExtra(AppHelper.EXTRA_ORDER_ID));
    }

    @Test
    public void eachDiscussionOpensItsThread() {
        TestApp.serverAs("buyer");
        AccountAct account = openAccount();

        // Tab index 2 holds the discussions, found here by the item title "Batik shirt".
        View row = row(account, 2, R.id.discussion_list, "Batik shirt");
        row.findViewById(R.id.view_discussion).performClick();

        Intent thread = shadowOf(account).getNextStartedActivity();
        assertEquals(ItemDiscussionChildActivity.class.getName(), thread.getComponent().getClassName());
        // The thread screen receives two ids: the discussion's own and the item it belongs to.
        assertEquals("dsc-1", thread.getStringExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID));
        assertEquals("item-product-1", thread.getStringExtra(AppHelper.EXTRA_VIEW_UID));
    }
}
