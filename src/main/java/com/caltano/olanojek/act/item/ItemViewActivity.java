/*
 * The item screen. It loads the item named by EXTRA_VIEW_UID from the server (item/view.php, read
 * with ShopItem layout 6) and then shows the fragment for the item's kind: a product, a service, a
 * web page, a courier order, a place or list with child items, or a PPOB item. The fragments take
 * the item from getItem(). EXTRA_MODE (1 = opened from checkout to pick a courier, for a result)
 * and EXTRA_PARENT_VIEW_UID are kept for the fragment that answers that pick; EXTRA_FINISH_AFTER_ACTION
 * (opened from a link in a web page) makes the screen close once the user comes back to it from
 * the screen an action opened, so the user lands on the page again.
 */
package com.caltano.olanojek.act.item;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.item.view.CheckoutFragment;
import app.item.view.ItemDetailFragment;
import app.item.view.ItemDetailFragment2;
import app.item.view.ItemFragment;
import app.item.view.ItemViewFragment2;
import app.item.view.WebPageFragment;
import app.model.ShopItem;
import app.start.StartActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class ItemViewActivity extends StartActivity {

    static final String TAG = "ItemViewActivity";

    AppPreferences session;
    String viewUid;
    private int mode;
    private String parentViewUid;
    private boolean finishAfterAction;
    private ShopItem item;
    private StringRequest request;
    View loadingView;

    public ShopItem getItem() {
        return item;
    }

    public int getMode() {
        return mode;
    }

    public String getParentViewUid() {
        return parentViewUid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }
        loadingView = findViewById(R.id.loading);

        viewUid = getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);
        mode = getIntent().getIntExtra(AppHelper.EXTRA_MODE, 0);
        parentViewUid = getIntent().getStringExtra(AppHelper.EXTRA_PARENT_VIEW_UID);
        finishAfterAction = getIntent().getBooleanExtra(AppHelper.EXTRA_FINISH_AFTER_ACTION, false);

        session = new AppPreferences(this);
        loadItem();
    }

    private void loadItem() {
        if (AppHelper.isNetworkConnected(this)) {
            loadingView.setVisibility(View.VISIBLE);
            request = new ItemViewRequest(this, Request.Method.POST, AppHelper.ITEM_VIEW_URL,
                    new ItemViewResponseListener(this), new ItemViewErrorListener(this));
            AppController.getInstance().addRequest(request, "view_item");
        } else {
            Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called with the loaded item: picks the fragment by the item's own type.
     */
    final void showItem(ShopItem item) {
        this.item = item;
        loadingView.setVisibility(View.GONE);

        Fragment fragment;
        if (item.type == 1) {
            fragment = new ItemDetailFragment2();
        } else if (item.type == 2) {
            fragment = new WebPageFragment();
        } else if (item.type == 3) {
            fragment = new CheckoutFragment();
        } else if (item.type == 4) {
            fragment = new ItemDetailFragment();
        } else if (item.type == 5) {
            fragment = new ItemViewFragment2();
        } else {
            fragment = new ItemFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (finishAfterAction && item != null) {
            finish();
        }
        if (item == null && request != null && request.isCanceled()) loadItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        // a reply after the screen was left would add a fragment to a stopped activity
        if (request != null && item == null) request.cancel();
        super.onStop();
    }
}
