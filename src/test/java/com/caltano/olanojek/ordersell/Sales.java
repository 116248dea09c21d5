package com.caltano.olanojek.ordersell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the seller's order tests share: the seller logged in, opening screens as their starters do. */
final class Sales {

    private Sales() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The sold order's screen with the intent the sales list's detail button builds. */
    static OrderSellDetailActivity openDetail(String orderId) {
        return open(OrderSellDetailActivity.class,
                new Intent(context(), OrderSellDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, orderId));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.waitForNetwork();
        return activity;
    }

    /** Clicks the shown view, waits for the requests it sent. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.isShown()) {
            throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is not shown");
        }
        view.performClick();
        TestApp.waitForNetwork();
    }

    /**
     * The screen a fragment of the activity started for a result (the fragment's request code is
     * kept by the fragment manager; the result delivered back shows which one it was).
     */
    static Intent nextForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("nothing was started for a result");
        }
        return started.intent;
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForNetwork();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JSONObject order(StoreServer server, String orderId) throws Exception {
        return server.store.find("orders", "unique_id", orderId);
    }
}
