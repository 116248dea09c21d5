/*
 * Robolectric tests of the buyer's ways out of the order detail screen: to the driver search, to
 * waybill tracking, and to the shop's chat, the partner's chat and the shop page. Each test sets
 * the stub server's seeded data and clicks a detail button. It then checks the next intent, or
 * opens that activity and checks what it shows. The driver search runs as soon as its activity
 * opens. It records an offer on the order or shows a retry button.
 */
package com.caltano.olanojek.order;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderDriverFindActivity;
import com.caltano.olanojek.act.ord.OrderTrackActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Finding a driver, tracking a waybill, and leaving the order for its chat or its shop. */
@RunWith(RobolectricTestRunner.class)
public class DriverFindTrackTest {

    @Test
    public void buyerFindsADriverForTheOrder() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // Removing driver_offer means the order has not been offered to anyone, so the find button
        // is offered.
        order(server, "ord-driver-job").remove("driver_offer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-driver-job"));
        click(detail, R.id.button_driver_find);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OrderDriverFindActivity.class.getName(), started.intent.getComponent().getClassName());

        // Opening the search activity is enough: it offers the order to u-driver, returns
        // RESULT_OK and finishes.
        OrderDriverFindActivity find = open(OrderDriverFindActivity.class, started.intent);

        assertEquals("u-driver", order(server, "ord-driver-job").getString("driver_offer"));
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        assertTrue(find.isFinishing());
    }

    @Test
    public void withNoDriverFreeItOffersToTryAgain() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // A driver_status of 0 leaves no free driver. Setting it to 2 before the retry makes the
        // driver available again.
        server.store.find("users", "view_uid", "u-driver").put("driver_status", 0);
        OrderDriverFindActivity find = open(OrderDriverFindActivity.class,
                new Intent(context(), OrderDriverFindActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-driver-job"));

        assertEquals("No driver is available right now", text(find, R.id.driver_find_status));
        assertTrue(shown(find, R.id.driver_find_retry));
        server.store.find("users", "view_uid", "u-driver").put("driver_status", 2);
        click(find, R.id.driver_find_retry);
        assertTrue(find.isFinishing());
    }

    @Test
    public void buyerTracksTheWaybill() {
        TestApp.serverAs("buyer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-sent"));
        click(detail, R.id.button_track);
        Intent intent = next(detail);
        assertEquals(OrderTrackActivity.class.getName(), intent.getComponent().getClassName());

        OrderTrackActivity track = open(OrderTrackActivity.class, intent);

        // The courier name and waybill number come from the ord-sent order.
        assertEquals("JNE", text(track, R.id.expedition_text));
        assertEquals("JNE0012345678", text(track, R.id.waybill_text));
        ListView events = track.findViewById(R.id.list_lines);
        // The three tracking events are listed newest first.
        assertEquals(3, events.getAdapter().getCount());
        // newest first
        View newest = events.getAdapter().getView(0, null, events);
        assertEquals("Out for delivery", ((TextView) newest.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void buyerOpensTheChatAndTheShop() {
        TestApp.serverAs("buyer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-sent"));

        click(detail, R.id.button_message);
        Intent chat = next(detail);
        assertEquals(MessageConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra(AppHelper.EXTRA_MESSAGE_TYPE, -1));
        // Mode 1 opens the chat with the shop, store-app-1. The partner button targets the seller
        // user.
        assertEquals(1, chat.getIntExtra(AppHelper.EXTRA_MESSAGE_MODE, -1));
        assertEquals("store-app-1", chat.getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID));

        click(detail, R.id.button_message_partner);
        assertEquals("u-seller", next(detail).getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID));

        // Clicking the supplier name opens the shop's page for the same store uid.
        click(detail, R.id.supplier_name);
        Intent shop = next(detail);
        assertEquals(AppViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("store-app-1", shop.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
    }
}
