package com.caltano.olanojek.act.appview;

import android.app.SearchManager;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

/**
 * The home screen's search box: a submitted query opens the product search (SearchAct) as a
 * searchable SearchView would, with ACTION_SEARCH and the query in SearchManager.QUERY.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final AppViewActivity activity;

    SearchQueryListener(AppViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, SearchAct.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
