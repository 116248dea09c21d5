/*
 * Hosts DiscountEditFragment, which edits or deletes the discount whose id the intent carries
 * under EXTRA_DISCOUNT_ID and closes with RESULT_OK once the server took the change. The
 * toolbar's home item acts as back.
 */
package com.caltano.olanojek.act.discount;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.discount.form.DiscountEditFragment;
import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class DiscountUpdateActivity extends StartActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppPreferences prefs = new AppPreferences(this);
        // Either layout may be chosen, so both are assumed to define the toolbar, toolbar_title
        // and container ids that the lookups below use.
        setContentView(prefs.isLayoutColorIconEnabled() ?
                R.layout.act_def_black : R.layout.act_def);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar first is what makes getSupportActionBar below return a bar for
        // this toolbar rather than none.
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // Without an action bar the up arrow and the toolbar styling are skipped, but the fragment
        // is still added.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(null);

            AppHelper.setBackgroundThemeColor(this, toolbar);

            final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppHelper.setTextColorFromTheme(this, toolbarTitle);
        }

        // On recreation the fragment manager puts the edit form back itself, so adding it again
        // would stack a second form in the container.
        if (savedInstanceState == null) {
            // The fragment is created with no arguments bundle, so nothing from the intent is
            // passed to it here.
            final DiscountEditFragment fm = new DiscountEditFragment();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.add(R.id.container, fm);
            trx.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
