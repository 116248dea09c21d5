/*
 * Starts home under different layout values written into the stub server's definition and checks
 * each navigation form: top tabs with a pager, a list menu, a grid under a slider, a recycler list
 * and a drawer, plus pull to reload. Each layout test changes the definition before Home.start;
 * the first test uses the seeded layout. Pages opened from a menu are read from the container's
 * fragment, and the seeded definition gives seven menus wherever they are counted.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.stub.StoreServer;
import com.caltano.olanojek.wdg.tl.AppViewTabLayout;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import c.d.a.discount.menu.DiscountMenuFragment;

/** The home layouts the definition names, each menu opening its page, and pull to reload. */
@RunWith(RobolectricTestRunner.class)
public class HomeLayoutTest {

    private StoreServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /**
     * Re-read on each call, since a menu click replaces the container's fragment.
     */
    private static Fragment page(AppViewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void topTabsShowOneTabPerMenuAndTurnThePager() {
        AppViewActivity activity = Home.start();

        AppViewTabLayout tabs = activity.findViewById(R.id.navigation_layout);
        ViewPager pager = activity.findViewById(R.id.navigation_pager);
        // One tab and one pager page per menu.
        assertEquals(7, tabs.getTabCount());
        assertEquals("Products", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_menu_text)).getText().toString());
        assertEquals(7, pager.getAdapter().getCount());

        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void listMenuOpensThePageAndBackReturns() throws Exception {
        Home.app(server).put("layout", 4);
        AppViewActivity activity = Home.start();

        ListView menu = activity.findViewById(R.id.drawer_list);
        assertEquals(7, menu.getAdapter().getCount());
        // Clicks with no row view, passing the position as the id as well.
        menu.performItemClick(null, 0, 0);
        TestApp.waitForNetwork();

        // Menu pages appear in the container as DiscountMenuFragment.
        assertTrue(page(activity) instanceof DiscountMenuFragment);
        TextView title = page(activity).getView().findViewById(R.id.component_title);
        assertEquals("Welcome", title.getText().toString());

        // Back pops the page; the wait ends once the container holds something else.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.waitFor(() -> !(page(activity) instanceof DiscountMenuFragment));
    }

    @Test
    public void gridWithSliderOpensThePage() throws Exception {
        Home.app(server).put("layout", 7);
        AppViewActivity activity = Home.start();

        ViewPager slider = activity.findViewById(R.id.slider_pager);
        // The slider's adapter is set after start, so it is waited for.
        TestApp.waitFor(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getCount());

        GridView grid = activity.findViewById(R.id.grid_list);
        assertEquals(7, grid.getAdapter().getCount());
        // Grid row 3 opens the map page.
        grid.performItemClick(null, 3, 3);
        TestApp.waitForNetwork();

        assertTrue(page(activity) instanceof DiscountMenuFragment);
        View map = page(activity).getView().findViewById(R.id.map_view);
        assertTrue(map instanceof MapView);
    }

    @Test
    public void flexListOpensThePage() throws Exception {
        Home.app(server).put("layout", 8);
        AppViewActivity activity = Home.start();

        RecyclerView list = activity.findViewById(R.id.recycler_list);
        assertEquals(7, list.getAdapter().getItemCount());
        // Binds row 6 into a holder made by hand, since the recycler is not laid out here, then
        // taps it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 6);
        holder.itemView.performClick();
        TestApp.waitForNetwork();

        assertTrue(page(activity) instanceof DiscountMenuFragment);
        TextView title = page(activity).getView().findViewById(R.id.component_title);
        // Row 6 is the contact menu.
        assertEquals("Contact", title.getText().toString());
    }

    @Test
    public void drawerShowsTheFirstMenuAndOpensAnother() throws Exception {
        Home.app(server).put("layout", 2);
        AppViewActivity activity = Home.start();

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Under this layout the drawer can be swiped open.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(android.view.Gravity.START));
        assertEquals("Demo Store", ((TextView) activity.findViewById(R.id.drawer_header_text)).getText().toString());
        FrameLayout content = activity.findViewById(R.id.content_frame);
        // The first menu's page fills the content frame at start, before any pick.
        assertEquals("Welcome", ((TextView) content.findViewById(R.id.component_title)).getText().toString());

        ListView menu = activity.findViewById(R.id.drawer_list);
        // The content changes without a network wait, and the check follows directly.
        menu.performItemClick(null, 3, 3);
        assertNotNull(content.findViewById(R.id.map_view));
        // The chosen row index is kept on the app data.
        assertEquals(3, activity.getAppData().sessionIndex);
    }

    @Test
    public void pullToReloadShowsTheChangedDefinition() throws Exception {
        AppViewActivity activity = Home.start();
        // Changed on the server after start, so only a reload can show the new name.
        Home.app(server).put("name", "Demo Outlet");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // Reads the listener from the SwipeRefreshLayout's private field and calls it, instead of
        // performing a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        // Waits for the reloaded data, then for any requests it starts.
        TestApp.waitFor(() -> "Demo Outlet".equals(activity.getAppData().name));
        TestApp.waitForNetwork();

        assertEquals("Demo Outlet", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The reload rebuilds the tabs with the same seven menus.
        assertEquals(7, ((AppViewTabLayout) activity.findViewById(R.id.navigation_layout)).getTabCount());
    }
}
