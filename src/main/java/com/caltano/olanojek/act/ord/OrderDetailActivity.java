/*
 * Hosts an order detail fragment and, while started, reloads the order on each
 * AppHelper.ACTION_ORDER_UPDATE broadcast. The receiver field is non-null only while registered.
 * onCreate registers it on a fresh create, onStart registers it when the field is null, and onStop
 * unregisters it and clears it. Because onStart follows onCreate with the field already set, one
 * start never registers twice.
 */
package com.caltano.olanojek.act.ord;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.order.detail.OrderDetailFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.LocationTrackingAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class OrderDetailActivity extends LocationTrackingAct {

    /**
     * Null whenever nothing is registered; onStart and onStop use this to keep registering and
     * unregistering in pairs.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences prefs = new AppPreferences(this);
        // The black layout variant is used when the color-icon preference is on.
        setContentView(prefs.isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Clears the built-in title; the toolbar's own title view gets the theme text color
            // next.
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }

        // On a fresh create the receiver is made here; onStart makes it after a recreation or a
        // stop.
        if (savedInstanceState == null) {
            OrderDetailFragment fragment = new OrderDetailFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();

            receiver = new OrderRefreshReceiver(this, fragment);
            registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_ORDER_UPDATE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (receiver == null) {
            // After a recreation the fragment manager has already restored the detail fragment
            // into the container, so it is found by id rather than created.
            receiver = new OrderRefreshReceiver(this, (OrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container));
            registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_ORDER_UPDATE));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Refreshes stop once hidden; onStart registers again on restart.
        super.onStop();
    }
}
