/*
 * Drives the balance screen reached from the account home. openBalance clicks the profile's
 * balance row and opens the activity that click started; the tests then open the top-up or
 * withdrawal dialog and fill it through send. After each send the test reads the server's store
 * directly, the newest entry of the orders list and the user's balance_total, so the assertions
 * see what the requests wrote. A withdrawal above the balance must leave both unchanged and keep
 * the dialog open with an error on the amount field.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.act.AccountBalanceAct;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the balance with its history, and ordering a top-up or a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    @After
    public void tearDown() {
        close();
    }

    /** Opens the balance as the profile tab's balance row does. */
    private static AccountBalanceAct openBalance() {
        // openNext below takes the intent this screen starts, so the account home has to be open
        // first.
        AccountAct account = openAccount();
        click(account, R.id.layout_balance);
        // openNext fails unless the started intent names AccountBalanceAct, then opens it and
        // waits for its requests.
        return openNext(account, AccountBalanceAct.class);
    }

    /** Types the amount (and note) into the open balance dialog and sends it. */
    private static void send(AccountBalanceAct balance, String tag, String amount, String note) {
        // The tag is the one the screen showed the dialog under, "balance_topup" or
        // "balance_withdraw"; a wrong tag returns null and the next line throws.
        DialogFragment dialog = (DialogFragment) balance.getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.getDialog().findViewById(R.id.balance_dialog_amount)).setText(amount);
        // Only the withdrawal passes a note; the top-up passes null and leaves the note field
        // untouched.
        if (note != null) {
            ((EditText) dialog.getDialog().findViewById(R.id.balance_dialog_note)).setText(note);
        }
        // Submitting sends the request; waitForNetwork then runs the main looper until every
        // queued request, including any an answer starts, has finished.
        dialog.getDialog().findViewById(R.id.balance_dialog_submit).performClick();
        com.caltano.olanojek.TestApp.waitForNetwork();
    }

    @Test
    public void historyAndTotalAreShownAndATopUpOrderOpens() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountBalanceAct balance = openBalance();

        assertEquals("Demo Store", text(balance, R.id.account_balance_app));
        assertTrue(text(balance, R.id.account_balance_total).matches("Rp 150[.,]000"));
        // The seed buyer's history holds two entries.
        assertEquals(2, ((ListView) balance.findViewById(R.id.balance_list)).getAdapter().getCount());

        click(balance, R.id.account_balance_topup);
        send(balance, "balance_topup", "50000", null);

        // The order the top-up created is the last element of the store's orders list.
        JSONObject order = server.store.list("orders").getJSONObject(server.store.list("orders").length() - 1);
        assertEquals(4, order.getInt("category"));
        assertEquals(50000, order.getInt("total_price"));
        assertEquals("u-buyer", order.getString("customer_view_uid"));
        // The top-up moves on to the new order's detail screen, carrying its unique_id as the
        // order extra.
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getString("unique_id"), next.getStringExtra(AppHelper.EXTRA_ORDER_ID));
    }

    @Test
    public void withdrawalTakesTheAmountFromTheBalance() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountBalanceAct balance = openBalance();

        click(balance, R.id.account_balance_withdraw);
        send(balance, "balance_withdraw", "40000", "BCA 1234567 Bella Buyer");

        // 150000 before, minus the 40000 withdrawn, leaves 110000.
        assertEquals(110000, user(server, "buyer").getInt("balance_total"));
        JSONObject order = server.store.list("orders").getJSONObject(server.store.list("orders").length() - 1);
        assertEquals(5, order.getInt("category"));
        assertEquals("BCA 1234567 Bella Buyer", order.getString("note"));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        AccountBalanceAct balance = openBalance();
        // The order count before sending, compared afterwards to show no order was created.
        int orders = server.store.list("orders").length();

        click(balance, R.id.account_balance_withdraw);
        // 200000 is more than the seed balance of 150000.
        send(balance, "balance_withdraw", "200000", "BCA 1234567 Bella Buyer");

        DialogFragment dialog = (DialogFragment) balance.getSupportFragmentManager().findFragmentByTag("balance_withdraw");
        TextInputLayout layout = dialog.getDialog().findViewById(R.id.balance_dialog_amount_layout);
        assertEquals(string(R.string.balance_dialog_amount_over_balance), String.valueOf(layout.getError()));
        assertEquals(orders, server.store.list("orders").length());
        assertEquals(150000, user(server, "buyer").getInt("balance_total"));
        // The dialog stays open so the amount can be corrected.
        assertTrue(dialog.getDialog().isShowing());
    }
}
