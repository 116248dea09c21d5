/*
 * Checks a place item's detail screen, whose child list grows a page at a time from the server,
 * and a web-page item shown in a WebView. Paging progress is read by reflection from
 * ItemDetailFragment's isLastPage field. Because that field is static, its value is shared across
 * fragments. The web test drives the WebViewClient callbacks by hand through the WebView's shadow.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import app.item.view.ItemDetailFragment;
import app.item.view.WebPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 4 and 5: a place with its children a page at a time; a web-page item. */
@RunWith(RobolectricTestRunner.class)
public class PlaceWebItemTest {

    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    private static int children(ItemViewActivity activity) {
        // The list is looked up inside frame_list, so only the place's children are counted.
        ListView list = ((FrameLayout) activity.findViewById(R.id.frame_list)).findViewById(R.id.list);
        return list.getAdapter().getCount();
    }

    private static boolean lastPage() throws Exception {
        java.lang.reflect.Field field = ItemDetailFragment.class.getDeclaredField("isLastPage");
        field.setAccessible(true);
        // Passing null as the target works only because isLastPage is static.
        return field.getBoolean(null);
    }

    @Test
    public void placeLoadsItsChildrenPageByPage() throws Exception {
        ItemViewActivity activity = Items.open(context, "item-place-1");
        assertTrue(Items.shown(activity) instanceof ItemDetailFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place_info_origin).getVisibility());
        assertEquals(5, ((ListView) activity.findViewById(R.id.place_info_working_hour)).getAdapter().getCount());
        // Five children arrive in pages of two: 2 after the first load, 4 after one more click,
        // and 5 after the last. At that point the button turns invisible and the flag becomes
        // true.
        assertEquals(2, children(activity));
        assertFalse(lastPage());

        View more = activity.findViewById(R.id.item_view_place_reload_button);
        more.performClick();
        TestApp.waitForNetwork();
        assertEquals(4, children(activity));
        more.performClick();
        TestApp.waitForNetwork();
        assertEquals(5, children(activity));
        assertEquals(View.INVISIBLE, more.getVisibility());
        assertTrue(lastPage());
    }

    @Test
    public void aSinglePageIsTheLastPage() throws Exception {
        // With a page size of 10, all five children come in the first page, so the first load
        // already marks the last page.
        server.store.find("items", "view_uid", "item-place-1").put("page_size", 10);
        ItemViewActivity activity = Items.open(context, "item-place-1");
        assertEquals(5, children(activity));
        // the scroll-end listener asks for more only while this is false
        assertTrue(lastPage());
    }

    @Test
    public void webPageLoadsItsAddressAndOpensItemLinks() {
        ItemViewActivity activity = Items.open(context, "item-web-1");
        assertTrue(Items.shown(activity) instanceof WebPageFragment);
        WebView web = activity.findViewById(R.id.web_view);
        // The item's address is loaded as given, and the loading view stays visible until the page
        // reports it has finished.
        assertEquals("https://www.storeplatform.example/page/how-to-order.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());

        // No real page load runs under Robolectric, so onPageFinished is called by hand to show
        // the web view and hide the loading view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // A link starting with ITEM_URL_PREFIX is taken over by the app, which returns true. It
        // opens the item screen for the uid after the prefix, flagged to finish after an action.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppHelper.ITEM_URL_PREFIX + "item-product-2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("item-product-2", next.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        assertTrue(next.getBooleanExtra(AppHelper.EXTRA_FINISH_AFTER_ACTION, false));

        // opened from that link, the item screen closes once the user is back from what a button opened
        ActivityController<ItemViewActivity> linked = Robolectric.buildActivity(ItemViewActivity.class, next).setup();
        TestApp.waitForNetwork();
        TestApp.waitFor(() -> Items.shown(linked.get()) != null);
        linked.get().findViewById(R.id.button_message).performClick();
        // The message button starts another screen, and pause and stop act out the user leaving,
        // during which the screen must not finish. restart brings it back, and only then does it
        // finish.
        linked.pause().stop();
        assertFalse(linked.get().isFinishing());
        linked.restart();
        assertTrue(linked.get().isFinishing());
    }
}
