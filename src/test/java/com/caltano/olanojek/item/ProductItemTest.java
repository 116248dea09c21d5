/*
 * Drives a product's item screen through buying, messaging the seller and opening the shop. A tap
 * on the buy button either opens a dialog tagged product_variant, where rows are raised with plus
 * before its own buy button sends them, or adds a variant-less product at once. Either way,
 * success is marked by a dialog tagged buy_success, and the cart rows are then read from the
 * server's carts list. The dialogs appear after fragment transactions, so each step waits for its
 * tag.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.checkout.CartHeaderAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import app.item.view.ItemFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: view a product, pick variants and add them to the cart, go on to the cart; message the seller. */
@RunWith(RobolectricTestRunner.class)
public class ProductItemTest {

    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** The variant dialog's list, laid out so its rows exist. */
    private static ListView variantList(DialogFragment dialog) {
        // The decor view is measured at 1080 wide and at most 1920 high, then laid out. This makes
        // the ListView create its row views, so getChildAt can reach them.
        View root = dialog.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root.findViewById(R.id.list);
    }

    private DialogFragment openVariants(ItemViewActivity activity) {
        activity.findViewById(R.id.button_buy).performClick();
        // The dialog arrives through a fragment transaction that may not have run when the click
        // returns, hence the wait on its tag.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("product_variant") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("product_variant");
    }

    @Test
    public void buyVariantsThenGoToTheCart() throws Exception {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-product-1");

        assertTrue(Items.shown(activity) instanceof ItemFragment);
        assertEquals("Batik shirt", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The slider holds three pages for the product's images.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.slider_pager)).getAdapter().getCount());
        // The pattern accepts a dot or a comma as the grouping separator, so the check holds in
        // either locale format.
        assertTrue(((TextView) activity.findViewById(R.id.price)).getText().toString().matches("Rp 150[.,]000"));

        DialogFragment dialog = openVariants(activity);
        ListView list = variantList(dialog);
        // Each of the product's three variants gets one row.
        assertEquals(3, list.getChildCount());
        // two of size S, one of size M
        list.getChildAt(0).findViewById(R.id.plus).performClick();
        list.getChildAt(0).findViewById(R.id.plus).performClick();
        list.getChildAt(1).findViewById(R.id.plus).performClick();
        dialog.getDialog().findViewById(R.id.button_buy).performClick();
        TestApp.waitForNetwork();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("buy_success") != null);

        JSONArray carts = server.store.list("carts");
        // There are two cart rows, one per variant picked. Row 0 is size S with quantity 2 from
        // the two plus taps, and row 1 belongs to the buyer.
        assertEquals(2, carts.length());
        assertEquals("var-batik-s", carts.getJSONObject(0).getString("variant_view_uid"));
        assertEquals(2, carts.getJSONObject(0).getInt("qty"));
        assertEquals("u-buyer", carts.getJSONObject(1).getString("user_view_uid"));

        DialogFragment success = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("buy_success");
        success.getDialog().findViewById(R.id.buy_success_to_cart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartHeaderAct.class.getName(), next.getComponent().getClassName());
        assertEquals("Batik shirt", next.getStringExtra(AppHelper.EXTRA_PRODUCT_NAME));
        // The cart screen is given the product's name and its price as the long 150000.
        assertEquals(150000L, next.getLongExtra(AppHelper.EXTRA_PRODUCT_PRICE, 0));
    }

    @Test
    public void moreThanTheStockKeepsTheDialogOpen() throws Exception {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-product-1");
        // size M has 8 left; the dialog caps at the stock, so ask the server for more by hand
        server.store.find("items", "view_uid", "item-product-1").getJSONArray("list_product_variant")
                .getJSONObject(1).put("stock", 0);
        DialogFragment dialog = openVariants(activity);
        variantList(dialog).getChildAt(1).findViewById(R.id.plus).performClick();
        Button add = dialog.getDialog().findViewById(R.id.button_buy);
        add.performClick();
        // The add button is disabled while the request runs. The asserts after the wait need it
        // enabled again once the refusal comes back.
        assertTrue(!add.isEnabled());
        TestApp.waitForNetwork();

        // The refusal toast names the variant and its stock, the dialog stays open, and no cart
        // row is written.
        assertEquals("Size M: only 0 left", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(add.isEnabled());
        assertEquals(0, server.store.list("carts").length());
    }

    @Test
    public void plainProductGoesStraightIntoTheCart() throws Exception {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-product-2");
        // item-product-2 has no variants, so one tap adds a single unit directly and shows
        // buy_success without a variant dialog.
        activity.findViewById(R.id.button_buy).performClick();
        TestApp.waitForNetwork();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("buy_success") != null);

        JSONObject line = server.store.list("carts").getJSONObject(0);
        assertEquals("item-product-2", line.getString("list_view_uid"));
        assertEquals(1, line.getInt("qty"));
        assertTrue(activity.findViewById(R.id.button_buy).isEnabled());
    }

    @Test
    public void guestBuyingIsSentToLogin() throws Exception {
        ItemViewActivity activity = Items.open(context, "item-product-2");
        activity.findViewById(R.id.button_buy).performClick();
        // Without a login, buying starts the login screen and writes no cart row.
        assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store.list("carts").length());
    }

    @Test
    public void messageThePartnerWhoSellsIt() {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-product-1");
        activity.findViewById(R.id.button_message).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-seller", next.getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID));
        // The default of -1 tells a missing mode apart from the expected 0. The message text
        // starts with the product name on a line of its own.
        assertEquals(0, next.getIntExtra(AppHelper.EXTRA_MESSAGE_MODE, -1));
        assertTrue(next.getStringExtra(AppHelper.EXTRA_MESSAGE_TEXT).startsWith("Batik shirt\n"));
    }

    @Test
    public void openTheShopThatSellsIt() {
        ItemViewActivity activity = Items.open(context, "item-product-2");
        assertEquals("Demo Store", ((TextView) activity.findViewById(R.id.seller_info_name)).getText().toString());
        activity.findViewById(R.id.seller_info_view_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The shop button starts the app view with the store's own app uid, since this item names
        // no other app.
        assertEquals("com.caltano.olanojek.act.appview.AppViewActivity", next.getComponent().getClassName());
        assertEquals("store-app-1", next.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
    }
}
