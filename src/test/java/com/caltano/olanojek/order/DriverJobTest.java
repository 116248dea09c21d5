/*
 * Robolectric tests of OrderDetailActivity opened in the driver's role through driverJobIntent,
 * whose second argument is the countdown in seconds. Advancing the main looper's clock shows
 * whether the countdown closes the screen. Three confirmed clicks on the same done button move
 * driver_done to 1, then 3, and the order_status to 4. The button's label changes after each step.
 * Giving the job back clears driver_assigned and closes the screen, and a job taken by another
 * driver closes at once.
 */
package com.caltano.olanojek.order;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The same order screen in the driver's role: take a job in time, report the trip, finish, give back. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobTest {

    @Test
    public void driverTakesTheJobWithinTheCountdown() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        // With a 30-second countdown, the confirm button shows the remaining seconds in its label.
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-driver-job", 30));
        assertEquals(string(R.string.order_detail_button_confirm_driver_countdown, 30), text(activity, R.id.button_confirm_driver));

        click(activity, R.id.button_confirm_driver);

        // Taking the job hides the confirm button, shows the trip and cancel buttons, and reveals
        // the customer's name.
        assertEquals("u-driver", order(server, "ord-driver-job").getString("driver_assigned"));
        assertFalse(activity.findViewById(R.id.button_confirm_driver).isShown());
        assertEquals(string(R.string.order_detail_driver_process_reach_origin), text(activity, R.id.button_done_driver));
        assertTrue(shown(activity, R.id.button_cancel_driver));
        assertEquals("Bella Buyer", text(activity, R.id.customer_name));
        // the countdown no longer runs once the job is taken
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void driverTakesAWaitingJobOfferedToNobody() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        order(server, "ord-driver-job").remove("driver_offer");
        // A countdown of 0 and no offer on the order still let the driver take the job.
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-driver-job", 0));

        click(activity, R.id.button_confirm_driver);

        assertEquals("u-driver", order(server, "ord-driver-job").getString("driver_assigned"));
    }

    @Test
    public void theJobGoesWhenTheCountdownRunsOut() {
        TestApp.serverAs("driver");
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-driver-job", 5));

        // Six seconds pass a five-second countdown, so the screen closes without the job.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aJobAnotherDriverTookCloses() {
        TestApp.serverAs("driver");
        // The ord-await-pay order is already taken by another driver, so the screen shows a toast
        // and closes.
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-await-pay", 0));

        assertEquals(string(R.string.order_detail_driver_taken), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void driverReportsEachStepThenFinishes() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-courier", 0));

        click(activity, R.id.button_done_driver);
        confirmDialog();
        // The first confirmed step sets driver_done to 1 and relabels the button for sending.
        assertEquals(1, order(server, "ord-courier").getInt("driver_done"));
        assertEquals(string(R.string.order_detail_driver_process_send), text(activity, R.id.button_done_driver));

        click(activity, R.id.button_done_driver);
        confirmDialog();
        assertEquals(string(R.string.order_detail_button_done_driver), text(activity, R.id.button_done_driver));

        // The third step finishes the trip. driver_done reaches 3, the order becomes received (4)
        // and the button is hidden.
        click(activity, R.id.button_done_driver);
        confirmDialog();
        JSONObject order = order(server, "ord-courier");
        assertEquals(3, order.getInt("driver_done"));
        assertEquals(4, order.getInt("order_status"));
        assertEquals(string(R.string.order_status_title_customer_received), text(activity, R.id.toolbar_title));
        assertFalse(activity.findViewById(R.id.button_done_driver).isShown());
    }

    @Test
    public void driverGivesTheOrderBack() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        OrderDetailActivity activity = open(OrderDetailActivity.class, driverJobIntent("ord-courier", 0));

        click(activity, R.id.button_cancel_driver);
        confirmDialog();

        // Giving the order back leaves driver_assigned as JSON null and closes the screen.
        assertTrue(order(server, "ord-courier").isNull("driver_assigned"));
        assertTrue(activity.isFinishing());
    }
}
