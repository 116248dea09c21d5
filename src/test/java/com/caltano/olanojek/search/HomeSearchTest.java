/*
 * Opens the home screen AppViewActivity, waits for its app data and network loads, then expands
 * the toolbar search item and submits a query. It checks that the resulting intent is an
 * ACTION_SEARCH for SearchAct that carries the query. It then launches SearchAct with that intent
 * and reads the product titles from the grid in the first SearchSortType's fragment. The results
 * controller is kept in a field so tearDown can destroy that screen.
 */
package com.caltano.olanojek.search;

import static com.caltano.olanojek.search.Searches.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.appview.SearchAct;
import com.caltano.olanojek.helper.AppHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: the home screen's search box (the definition's search_box and hint) opens the product search. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    private ActivityController<SearchAct> results;

    /** The result tabs' pages are single instances: the next test's screen takes them over. */
    @After
    public void tearDown() {
        results.pause().stop().destroy();
    }

    @Test
    public void aSubmittedQueryShowsTheFoundProducts() {
        TestApp.server();
        AppViewActivity home = Robolectric.buildActivity(AppViewActivity.class).setup().get();
        // Polls until getAppData is non-null and then waits for the network, so the toolbar menu
        // is built before findItem reads it.
        TestApp.waitFor(() -> home.getAppData() != null);
        TestApp.waitForNetwork();

        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_view_search);
        // Expanding the item attaches its SearchView, so the query hint can be read and a query
        // set.
        search.expandActionView();
        SearchView box = (SearchView) search.getActionView();
        assertEquals("Search the store", box.getQueryHint().toString());
        // Passing true submits the query, so the home screen starts the search activity.
        box.setQuery("shirt", true);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, next.getAction());
        assertEquals("shirt", next.getStringExtra(SearchManager.QUERY));

        results = Robolectric.buildActivity(SearchAct.class, next).setup();
        TestApp.waitForNetwork();
        // The page is reached through the enum rather than the activity, since each sort type
        // holds its fragment; values()[0] is the first result tab.
        GridView grid = AppHelper.SearchSortType.values()[0].getFragment().getView().findViewById(R.id.search_product_grid);
        // Asserts the titles in the order the grid lists them.
        assertEquals(Arrays.asList("Batik shirt", "Cotton T-shirt"), titles(grid));
    }
}
