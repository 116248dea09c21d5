/*
 * Opens a form for a new list and builds an empty list from the intent extras before the form
 * fragment is shown. The form reads that list through getList. It tells this screen apart from the
 * update screen through getMode, which returns 0 here.
 */
package com.caltano.olanojek.act.mylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.model.ShopItem;
import app.mylist.ui.MyListFormFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class MyListCreateActivity extends MyListBaseActivity {

    /**
     * Rebuilt in every onCreate from the same intent, so after a recreation the restored form sees
     * an equivalent list.
     */
    private ShopItem list;

    @Override
    public ShopItem getList() {
        return list;
    }

    @Override
    public int getMode() {
        // Mode 0 marks creation; the update screen in this package returns 1.
        return 0;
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

        // The list is built before the fragment is added, so getList already returns it when the
        // form asks.
        list = new ShopItem();
        list.componentViewUid = intent.getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID);
        list.componentName = intent.getStringExtra(AppHelper.EXTRA_COMPONENT_NAME);
        // The parent uid and name are copied only when the parent uid extra is present; otherwise
        // they keep whatever ShopItem sets by default.
        if (intent.getStringExtra(AppHelper.EXTRA_PARENT_VIEW_UID) != null) {
            list.parentViewUid = intent.getStringExtra(AppHelper.EXTRA_PARENT_VIEW_UID);
            list.parentName = intent.getStringExtra(AppHelper.EXTRA_PARENT_NAME);
        }
        list.type = 0;

        // On recreation the form fragment is restored by the fragment manager, and adding another
        // would put two forms in the container.
        if (savedInstanceState == null) {
            MyListFormFragment fragment = new MyListFormFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
