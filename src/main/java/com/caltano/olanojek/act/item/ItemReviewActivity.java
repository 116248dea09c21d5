package com.caltano.olanojek.act.item;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.item.view.ReviewListFragment;
import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * The reviews of one item (EXTRA_VIEW_UID) with its rating histogram: hosts ReviewListFragment.
 */
public class ItemReviewActivity extends StartActivity {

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

        // after a recreation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new ReviewListFragment());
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
