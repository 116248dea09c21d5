/*
 * Drives SearchAct under Robolectric with search intents and checks the result grids of its sort
 * tabs. The tests cover the titles found and their order, opening an item, a new search reloading
 * the selected tab, loading more with the reload button, the empty state, and the toast shown
 * without a connection. search() builds and resumes the activity and waits for the test network.
 * Each page is reached through its AppHelper.SearchSortType fragment rather than through the
 * activity, and tearDown destroys each test's activity so the next screen can take the pages over.
 */
package com.caltano.olanojek.search;

import static com.caltano.olanojek.search.Searches.idle;
import static com.caltano.olanojek.search.Searches.row;
import static com.caltano.olanojek.search.Searches.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.SearchAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job: search the shop's products, one tab a sort order, and open a found item. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductsTest {

    /**
     * Held in a field so tearDown can destroy whichever activity the test built.
     */
    private ActivityController<SearchAct> controller;

    @Before
    public void setUp() {
        TestApp.server();
    }

    /** The tabs' pages are single instances (AppHelper.SearchSortType): the next test's screen takes them over. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** What a searchable SearchView sends to SearchAct (no query: the box was submitted empty). */
    private static Intent searchIntent(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchAct.class);
        // A null query leaves SearchManager.QUERY unset rather than storing a null extra.
        return query == null ? intent : intent.putExtra(SearchManager.QUERY, query);
    }

    private ActivityController<SearchAct> search(String query) {
        controller = Robolectric.buildActivity(SearchAct.class, searchIntent(query)).setup();
        // setup() only starts the requests. waitForNetwork lets their answers reach the grids
        // before any test reads them.
        TestApp.waitForNetwork();
        return controller;
    }

    /** The page of this tab (0 popular, 1 latest, 2 cheapest, 3 most expensive). */
    private static View page(int tab) {
        // The tab index selects the enum constant by position, so the constants' order must match
        // the tabs' order.
        return AppHelper.SearchSortType.values()[tab].getFragment().getView();
    }

    private static GridView grid(int tab) {
        return page(tab).findViewById(R.id.search_product_grid);
    }

    @Test
    public void findsProductsAndOpensOne() {
        SearchAct act = search("shirt").get();

        assertEquals(Arrays.asList("Batik shirt", "Cotton T-shirt"), titles(grid(0)));
        // row() builds the view through the adapter, not from the grid's laid-out children. The
        // click therefore depends on a listener the adapter sets on each row, not on the
        // GridView's item click.
        row(grid(0), 0).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ItemViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("item-product-1", open.getStringExtra(AppHelper.EXTRA_VIEW_UID));
    }

    @Test
    public void aTabSortsAndANewSearchReloadsIt() {
        search("shirt");
        TabLayout tabs = controller.get().findViewById(R.id.search_tab);
        // Selecting tab 2 starts its load, which is awaited next. The cheapest order puts the
        // T-shirt before the batik shirt.
        tabs.getTabAt(2).select();
        TestApp.waitForNetwork();
        assertEquals(Arrays.asList("Cotton T-shirt", "Batik shirt"), titles(grid(2)));

        // newIntent delivers a second search to the running activity. Tab 2 stays selected and
        // reloads with only "mug" results.
        controller.newIntent(searchIntent("mug"));
        TestApp.waitForNetwork();
        assertEquals(Arrays.asList("Enamel mug"), titles(grid(2)));
    }

    @Test
    public void loadsTheNextPageOnReload() {
        // Simulates an empty submit: the intent carries no query.
        search(null);
        View reload = page(0).findViewById(R.id.search_product_reload_button);
        // The first load fills 10 rows and leaves the reload button visible.
        assertEquals(10, grid(0).getAdapter().getCount());
        assertEquals(View.VISIBLE, reload.getVisibility());

        reload.performClick();
        TestApp.waitForNetwork();
        // The next page is added to the same adapter, taking the count from 10 to 12, and the
        // button is then hidden.
        assertEquals(12, grid(0).getAdapter().getCount());
        assertEquals(View.INVISIBLE, reload.getVisibility());
    }

    @Test
    public void showsWhenNothingIsFound() {
        search("bicycle");
        // Nothing matches "bicycle": the no-product text shows, and the product layout is GONE,
        // not just invisible.
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.text_no_product).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.layout_product).getVisibility());
    }

    @Test
    public void sendsNothingWithoutAConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search("shirt");
        // Runs the posted work so the toast has been shown before it is read.
        idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
        // With no request sent, the grid never gets an adapter and the loading spinner stays
        // invisible.
        assertNull(grid(0).getAdapter());
        assertEquals(View.INVISIBLE, page(0).findViewById(R.id.search_product_reload_loading).getVisibility());
    }
}
