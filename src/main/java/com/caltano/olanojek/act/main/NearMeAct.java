/*
 * Hosts a near-me search results fragment under a toolbar that carries a SearchView, and keeps the
 * current query text across recreation and new search intents. On a fresh start the query comes
 * from the launching intent's extra and a new fragment is added to the container. After recreation
 * the fragment is looked up in the container again and the query is read back from the saved
 * state. Later ACTION_SEARCH intents replace the query and call reset on the fragment, and
 * permission results are passed on to it.
 */
package com.caltano.olanojek.act.main;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.messageheader.SearchNearMeFragment;
import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Activity hosting the near-me search results fragment.
 */
public class NearMeAct extends StartActivity {
    /**
     * Null when the launching intent had no query extra and none was saved.
     */
    public String query;
    private SearchNearMeFragment resultsFragment;

    /**
     * Only ACTION_SEARCH intents change anything; any other intent leaves the query and the
     * fragment as they were.
     */
    private void handleIntent(Intent intent) {
        // Handle search intents
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // The fragment is created on a fresh start and looked up again after recreation.
            resultsFragment.reset();
        }
    }

    public String getQuery() {
        return query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppHelper.getThemeColor((Context) this));
        setSupportActionBar(toolbar);

        // A null bundle means a fresh start. After recreation the fragment manager has already
        // restored the old fragment, so adding another here would put a second copy in the
        // container.
        if (savedInstanceState == null) {

            query = getIntent().getStringExtra(AppHelper.EXTRA_SEARCH_QUERY);

            // Create fragment
            resultsFragment = new SearchNearMeFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.container, resultsFragment);
            fragmentTransaction.commit();
        } else {
            resultsFragment = (SearchNearMeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            // This key must match the one written in onSaveInstanceState.
            query = savedInstanceState.getString("query");
        }

        if (getSupportActionBar() != null) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // The SearchView comes from the layout, not from an options menu, and is tied to this
            // activity's searchable configuration.
            SearchView searchView = (SearchView) findViewById(R.id.main_toolbar_search);

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            // Passing false fills the box without submitting it, so no new search intent is fired.
            if (query != null)
                searchView.setQuery(query, false);

            // Clearing focus stops the keyboard from opening on start, while the box stays
            // expanded because it is not iconified by default.
            searchView.setFocusable(false);
            searchView.setIconifiedByDefault(false);
            searchView.clearFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * The fragment asks for the location permission through this activity, so the answer is
     * handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment receives the same request code and arrays as the activity.
        resultsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
