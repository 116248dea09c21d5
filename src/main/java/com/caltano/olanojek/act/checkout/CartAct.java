/*
 * Hosts CartFragment in a screen whose layout depends on a user preference and whose toolbar
 * colours come from the app theme. It holds a SupplierCart that other code accesses through
 * getCart and setCart. The fragment is created and handed to the fragment manager only on first
 * creation, and the toolbar's home item acts as back.
 */
package com.caltano.olanojek.act.checkout;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.cart.checkout.CartFragment;
import app.model.SupplierCart;
import app.start.StartActivity;

import androidx.fragment.app.FragmentTransaction;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class CartAct extends StartActivity {
    /**
     * Holds only what setCart last stored; this class never assigns it on its own.
     */
    private SupplierCart cart;

    public SupplierCart getCart() {
        return cart;
    }

    public void setCart(SupplierCart cart) {
        this.cart = cart;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // User Preferences
        final AppPreferences prefs = new AppPreferences(this);

        // Either layout must provide the toolbar, toolbar_title and container ids that the code
        // below looks up.
        setContentView(prefs.isLayoutColorIconEnabled() ?
                R.layout.act_def_black : R.layout.act_def);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The null check skips the theming steps when no action bar exists after
        // setSupportActionBar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Removing the activity title leaves the toolbar_title view as the only title text
            // shown.
            setTitle(null);

            // Color Theme
            AppHelper.setBackgroundThemeColor(this, toolbar);

            final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppHelper.setTextColorFromTheme(this, toolbarTitle);
        }

        // A null bundle marks the first creation. On recreation the fragment manager restores the
        // existing fragment, so creating one here again would stack a second copy.
        if (savedInstanceState == null) {
            // Show cart form
            final CartFragment fm = new CartFragment();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

            trx.add(R.id.container, fm);
            // Commit the transaction
            trx.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home item is routed to onBackPressed, so it works the same as the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
