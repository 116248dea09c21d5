/*
 * Loads an existing list from the server and shows it in the form fragment once the response
 * arrives. fetchList checks the network and builds a MyListRequest that reads prefs,
 * componentViewUid and viewUid from this activity. MyListResponseListener writes list and adds the
 * form. onStop cancels the pending request, and onStart fetches again if a canceled request never
 * delivered a list. Mode 1 marks the update case.
 */
package com.caltano.olanojek.act.mylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class MyListUpdateActivity extends MyListBaseActivity {

    /**
     * Null until a successful response; package-private so the response listener can set it.
     */
    ShopItem list;

    static final String TAG = MyListUpdateActivity.class.getSimpleName();
    /**
     * Set only in fetchList, and separate from the local prefs in onCreate; the request reads this
     * field.
     */
    AppPreferences prefs;

    String componentViewUid;
    String viewUid;

    /**
     * The most recent request, or null if no fetch was sent because there was no connection.
     */
    private StringRequest request;


    private void fetchList() {
        // Without a connection only a toast is shown. request then stays null, so onStart will not
        // retry on its own.
        if (AppHelper.isNetworkConnected(this)) {
            prefs = new AppPreferences(this);
            requestList();
        } else {
            Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestList() {
        request = new MyListRequest(this,
                Request.Method.POST,
                AppHelper.URL_VIEW_MY_LIST,
                new MyListResponseListener(this),
                new MyListErrorListener(this));
        AppController.getInstance().addRequest(request, "view_my_list");
    }

    @Override
    public ShopItem getList() {
        return list;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences prefs = new AppPreferences(this);
        setContentView(prefs.isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }

        Intent intent = getIntent();

        componentViewUid = intent.getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID);
        viewUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);

        // The list is not kept in the saved state: after recreation the restored screens are
        // dropped and the fetch adds the form again.
        if (savedInstanceState != null) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
            // commitNow empties the container before fetchList runs, so the form the response adds
            // is the only one.
            if (restored != null) getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        fetchList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A retry happens only when onStop canceled a request and no list arrived. For example, if
        // the user leaves before the response and comes back, the list is fetched again. Once the
        // list has loaded, nothing is refetched.
        if (request != null && request.isCanceled() && list == null) fetchList();
    }

    @Override
    public void onStop() {
        // Cancel any outstanding requests
        if (request != null) request.cancel();
        super.onStop();
    }
}
