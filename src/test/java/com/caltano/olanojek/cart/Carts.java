package com.caltano.olanojek.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** What the cart and discount tests share: the logged-in user, opening screens as the app does, taps. */
public final class Carts {

    private Carts() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The buyer's cart: a T-shirt and two mugs from Sam's corner, a coffee from the shop itself. */
    public static void buyersCart(StoreServer server) throws JSONException {
        JSONArray carts = server.store.list("carts");
        carts.put(line("cart-tee-buyer", "itm-tee", 1));
        carts.put(line("cart-mug-buyer", "itm-mug", 2));
        carts.put(line("cart-coffee-buyer", "item-product-2", 1));
    }

    private static JSONObject line(String id, String item, int qty) throws JSONException {
        return new JSONObject().put("cart_unique_id", id).put("user_view_uid", "u-buyer").put("list_view_uid", item)
                .put("variant_view_uid", JSONObject.NULL).put("qty", qty).put("checked", 1).put("app_view_uid", "store-app-1");
    }

    /** Starts the activity with intent, waits for its requests. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        TestApp.waitForNetwork();
        return controller.get();
    }

    /** The screen the activity started last, checked to be of type, opened as Android would. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return open(type, next(from, type));
    }

    /** The intent the activity started last, checked to be for type. */
    public static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /**
     * The launcher's home in the list-menu layout, then its "Products" component (a plain list with
     * +/- or a buy button on each row), optionally listing other items; the page's list.
     */
    public static ListView productList(StoreServer server, com.caltano.olanojek.act.appview.AppViewActivity[] home,
                                       String... itemUids) throws JSONException {
        JSONObject app = server.store.find("apps", "view_uid", "store-app-1");
        app.put("layout", 4);
        if (itemUids.length > 0) {
            JSONArray components = app.getJSONArray("components");
            for (int i = 0; i < components.length(); i++) {
                if (components.getJSONObject(i).getString("view_uid").equals("cmp-products")) {
                    components.getJSONObject(i).put("list_items", new JSONArray(java.util.Arrays.asList(itemUids)));
                }
            }
        }
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        home[0] = open(com.caltano.olanojek.act.appview.AppViewActivity.class, launch);
        TestApp.waitFor(() -> home[0].getAppData() != null);
        TestApp.waitForNetwork();
        ListView menu = home[0].findViewById(R.id.drawer_list);
        menu.performItemClick(null, 1, 1);
        settle();
        return page(home[0]).findViewById(R.id.list);
    }

    /** The view of the fragment now in the activity's container. */
    public static View page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        TestApp.waitForNetwork();
    }

    /** Clicks the view, lets fragment changes run, waits for the requests it sent. */
    public static void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " is not shown");
        }
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the list's row that shows text (the row view's text, or the item's), waits. */
    public static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String shown = row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.title)).getText().toString();
            if (shown.startsWith(text)) {
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                listener.onItemClick(list, row, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Answers the open dialog with its positive button, waits for the requests it sent. */
    public static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs fragment transactions and answers (the app's animations take a moment). */
    public static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestApp.waitForNetwork();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The fragment now in the activity's container. */
    @SuppressWarnings("unchecked")
    public static <T> T shown(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** An amount as the app shows it in the current locale, e.g. 215000 -> "215,000" (or "215.000"). */
    public static String number(long amount) {
        return java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault()).format(amount);
    }

    public static String string(int id) {
        return context().getString(id);
    }

    /** The orders the server holds now for this user, oldest first. */
    public static List<JSONObject> ordersOf(StoreServer server, String userViewUid) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray orders = server.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (userViewUid.equals(orders.getJSONObject(i).optString("customer_view_uid"))) {
                mine.add(orders.getJSONObject(i));
            }
        }
        return mine;
    }
}
