package com.caltano.olanojek.order;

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
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the order tests share: who is logged in, opening a screen as its starter does, the store's orders. */
final class Orders {

    private Orders() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The order screen as the order list, a push or a link opens it: the order's id in EXTRA_ORDER_ID. */
    static Intent detailIntent(String orderId) {
        return new Intent(context(), OrderDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, orderId);
    }

    /** The driver's job screen as the driver push (category 9) opens it. */
    static Intent driverJobIntent(String orderId, int seconds) {
        Intent intent = detailIntent(orderId).putExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 1);
        if (seconds > 0) {
            intent.putExtra(AppHelper.EXTRA_DURATION, seconds);
        }
        return intent;
    }

    /** Starts the activity with intent, waits for its requests. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.waitForNetwork();
        return activity;
    }

    /** Clicks the view, waits for the requests it sent. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.isShown()) {
            throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is not shown");
        }
        view.performClick();
        TestApp.waitForNetwork();
    }

    /** Answers the open dialog with its positive button, waits for the requests it sent. */
    static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForNetwork();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The next activity the screen started, to open it as the app would. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return intent;
    }

    static JSONObject order(StoreServer server, String orderId) throws Exception {
        return server.store.find("orders", "unique_id", orderId);
    }

    static String string(int id, Object... args) {
        return context().getString(id, args);
    }

    /** An amount as the screens group it, in the app's current locale (15000: "15,000" or "15.000"). */
    static String amount(long value) {
        return java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault()).format(value);
    }
}
