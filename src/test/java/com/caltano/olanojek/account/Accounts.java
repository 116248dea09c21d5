package com.caltano.olanojek.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the account tests share: who is logged in, opening screens as the app does, and closing them. */
final class Accounts {

    private Accounts() {
    }

    /** Every activity a test opened; close() destroys them (the settings and driver tabs reuse fragments). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static JSONObject user(StoreServer server, String username) throws JSONException {
        return server.store.find("users", "username", username);
    }

    /** The account home as the account notification (category 11) opens it. */
    static AccountAct openAccount() {
        return open(AccountAct.class, new Intent(context(), AccountAct.class));
    }

    /** Starts the activity with intent, waits for its requests. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        TestApp.waitForNetwork();
        return controller.get();
    }

    /** Opens the screen the activity started last, as Android would. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return open(type, next);
    }

    static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        TestApp.waitForNetwork();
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

    /** Taps the menu item (the check of a form), waits for the requests it sent. */
    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        TestApp.waitForNetwork();
    }

    /** Taps the row of the list that shows text, waits for the requests it sent. */
    static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                listener.onItemClick(list, null, i, i);
                TestApp.waitForNetwork();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Lets a second of the app's time pass (fragment animations, delayed re-enables). */
    static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestApp.waitForNetwork();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return context().getString(id);
    }
}
