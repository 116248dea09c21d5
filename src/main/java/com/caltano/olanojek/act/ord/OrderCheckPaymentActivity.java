package com.caltano.olanojek.act.ord;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.order.detail.CheckPaymentFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Check payment: what to transfer for an order waiting for payment (EXTRA_ORDER_ID).
 */
public class OrderCheckPaymentActivity extends StartActivity {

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

        // The fragment reads the order id from this activity's intent.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new CheckPaymentFragment());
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
