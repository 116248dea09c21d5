/*
 * Search screen that hosts a SearchFragment below a toolbar SearchView and keeps the current query
 * text in the public query field, which getQuery also returns. The query comes from the launching
 * intent and survives recreation through the saved state bundle. A new ACTION_SEARCH intent
 * replaces it, and the fragment is then told to refresh.
 */
package com.caltano.olanojek.act.appview;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.search.SearchFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

public class SearchAct extends StartActivity {

    private SearchFragment resultsFragment;
    public String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppHelper.getThemeColor(this));
        setSupportActionBar(toolbar);

        // query is read from the intent on first creation and restored after recreation.
        // resultsFragment is looked up again from the fragment manager.
        if (savedInstanceState == null) {
            query = getIntent().getStringExtra(SearchManager.QUERY);
            resultsFragment = new SearchFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, resultsFragment);
            transaction.commit();
        } else {
            resultsFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            query = savedInstanceState.getString("query");
        }

        if (getSupportActionBar() != null) {
            SearchManager searchManager = (SearchManager)
                    getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = findViewById(R.id.main_toolbar_search);
            // Ties the SearchView to this activity's searchable configuration, so submitting a
            // query sends an ACTION_SEARCH intent to the activity named in that configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            if (query != null)
                searchView.setQuery(query, false);

            // The view is expanded by default and has its focus removed, so the field shows at
            // once without taking focus when the screen opens.
            searchView.setFocusable(false);
            searchView.setIconifiedByDefault(false);
            searchView.clearFocus();
        }
    }

    private void handleIntent(Intent intent) {
        // Intents with any other action are ignored. The query is updated before the refresh, so
        // code that reads it during the refresh sees the new text.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // resultsFragment is set in onCreate, both on first creation and after recreation.
            resultsFragment.refreshCurrentPage();
        }
    }

    public String getQuery() {
        return query;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launching intent.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }
}
