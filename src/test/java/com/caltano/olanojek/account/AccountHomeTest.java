/*
 * Checks the account home as each seed user sees it. serverAs picks who is logged in, openAccount
 * starts AccountAct and waits for its requests, and the assertions read what the screen then
 * shows. A logged-out session gets the login prompt instead of the profile, and a missing active
 * network gets the retry view. The driver seed user also sees the driver block. Each test leaves
 * closing its activities to tearDown.
 */
package com.caltano.olanojek.account;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.wdg.tl.AccountTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the account home with its tabs, and the profile it shows first. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    /**
     * close() destroys every activity the test opened, newest first, then waits for their
     * requests, so no late answer reaches the next test's screens.
     */
    @After
    public void tearDown() {
        close();
    }

    @Test
    public void homeShowsTheProfileTabWithShoppingAndDiscussions() {
        TestApp.serverAs("buyer");
        AccountAct activity = openAccount();

        assertEquals(string(R.string.account_toolbar_title), text(activity, R.id.toolbar_title));
        AccountTabLayout tabs = activity.findViewById(R.id.account_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Bella Buyer", text(activity, R.id.account_name));
        assertEquals("buyer", text(activity, R.id.account_username));
        assertEquals("buyer@example.com", text(activity, R.id.text_email_value));
        // The pattern accepts a dot or a comma between the thousands, so the check holds whichever
        // grouping character the number formatting uses.
        assertTrue(text(activity, R.id.text_balance_value).matches("Rp 150[.,]000"));
        assertFalse(activity.findViewById(R.id.driver_layout).isShown());
        assertFalse(activity.findViewById(R.id.email_verified_warning).isShown());
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        // serverAs(null) clears the stored session and logs nobody in.
        TestApp.serverAs(null);
        AccountAct activity = openAccount();

        assertTrue(activity.findViewById(R.id.need_login_layout).isShown());
        assertFalse(activity.findViewById(R.id.main_layout).isShown());
        // click throws if the button is not shown, so this also proves the prompt is visible.
        click(activity, R.id.need_login_button);
        // Robolectric records started activities instead of opening them; the next recorded intent
        // is checked for its target class.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void withoutConnectionTheRetryViewShows() {
        TestApp.serverAs("buyer");
        ConnectivityManager manager = context().getSystemService(ConnectivityManager.class);
        // With a null active network the connectivity service reports no connection; this is set
        // before openAccount so the screen already sees it when it starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        AccountAct activity = openAccount();

        assertTrue(activity.findViewById(R.id.no_connection_button).isShown());
        assertFalse(activity.findViewById(R.id.main_layout).isShown());
    }

    @Test
    public void driverSeesRatingAndDeliveredOrders() {
        TestApp.serverAs("driver");
        AccountAct activity = openAccount();

        assertTrue(activity.findViewById(R.id.driver_layout).isShown());
        // The same dot-or-comma allowance as for the balance, here for the rating.
        assertTrue(text(activity, R.id.account_driver_rating_number).matches("Rating 4[.,]5"));
        assertEquals("1", text(activity, R.id.account_driver_order_finish));
    }
}
