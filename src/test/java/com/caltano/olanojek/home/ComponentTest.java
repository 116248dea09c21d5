/*
 * Opens each kind of component page from the side list menu and checks what it shows or launches.
 * setUp writes layout 4 into the stored definition, the value under which home offers the
 * drawer_list that open clicks. Home.start must come after that change. Positions passed to open
 * are rows of the seeded definition, and each page is read back from the container's fragment once
 * the network settles.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page of each component kind, opened from the list layout's menu. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // Changed on the server before any test starts home.
        Home.app(server).put("layout", 4);
    }

    /** Opens the menu at position and returns its page. */
    private static View open(AppViewActivity activity, int position) {
        // Clicks with no row view, passing the position as the id as well.
        ListView menu = activity.findViewById(R.id.drawer_list);
        menu.performItemClick(null, position, position);
        TestApp.waitForNetwork();
        // The page is whatever fragment now fills the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void textShowsTitleAndContent() {
        View page = open(Home.start(), 0);
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.component_title)).getText().toString());
        // Only the start of the content is compared.
        assertTrue(((TextView) page.findViewById(R.id.component_content)).getText().toString().startsWith("Welcome to Demo Store"));
    }

    @Test
    public void itemListLoadsItsNextPageAndOpensAnItem() {
        AppViewActivity activity = Home.start();
        View page = open(activity, 1);
        ListView list = page.findViewById(R.id.list);
        Button more = page.findViewById(R.id.reload_button);
        // The first page holds three items and the reload button offers more.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        TestApp.waitForNetwork();
        // Two more arrive and the button hides, as none follow them.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, more.getVisibility());

        // Row 4 is the last of the five.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("Wool socks", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.title).performClick();
        // Tapping an item's title starts the item screen with the item's uid as an extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("itm-socks", started.getStringExtra(AppHelper.EXTRA_VIEW_UID));
    }

    @Test
    public void mapMarksTheComponentsPlace() {
        View page = open(Home.start(), 3);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        TestApp.waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());

        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Find us", marker.getTitle());
        // Coordinates compared within 1e-9.
        assertEquals(-6.2088, marker.getPosition().latitude, 1e-9);
        assertEquals(106.8456, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void webLinkLoadsThePageAndHtmlIsShownInline() {
        AppViewActivity activity = Home.start();
        WebView web = open(activity, 5).findViewById(R.id.web_view);
        // The link component loads its address straight into the web view.
        assertEquals("https://www.storeplatform.example/store/demo", shadowOf(web).getLastLoadedUrl());

        // Back leaves the link page, so the next menu row is opened from home again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.waitForNetwork();
        WebView html = open(activity, 4).findViewById(R.id.web_view);
        // The HTML component is shown through loadDataWithBaseURL rather than a URL load.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<h2>About us</h2>"));
    }

    @Test
    public void webLinkToAnItemOpensTheItemScreen() throws Exception {
        // Points the web component at an item link before home starts, so opening it starts the
        // item screen.
        Home.component(server, "cmp-web").put("attr1", AppHelper.ITEM_URL_PREFIX + "itm-mug");
        AppViewActivity activity = Home.start();
        open(activity, 5);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("itm-mug", started.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        // The item screen is asked to finish after its action.
        assertTrue(started.getBooleanExtra(AppHelper.EXTRA_FINISH_AFTER_ACTION, false));
    }

    @Test
    public void contactButtonsDialAndOpenTheNamedItem() {
        AppViewActivity activity = Home.start();
        View page = open(activity, 6);
        ListView buttons = page.findViewById(R.id.list);
        // Seven buttons in the seeded contact component.
        assertEquals(7, buttons.getAdapter().getCount());

        View call = buttons.getAdapter().getView(1, null, buttons);
        assertEquals("Call the shop", ((TextView) call.findViewById(R.id.description)).getText().toString());
        // ACTION_DIAL only fills in the dialler, so no call permission is involved.
        call.findViewById(R.id.cta_button_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:081200000002", dial.getDataString());

        // Row 5 names an item, so its tap starts the item screen.
        buttons.getAdapter().getView(5, null, buttons).findViewById(R.id.cta_button_layout).performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("itm-mug", item.getStringExtra(AppHelper.EXTRA_VIEW_UID));
    }
}
