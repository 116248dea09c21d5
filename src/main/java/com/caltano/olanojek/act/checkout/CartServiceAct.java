/*
 * Hosts CartServiceFragment in a screen whose layout follows a user preference and whose toolbar
 * colours follow the app theme. It keeps a SupplierCart that other code reads and replaces through
 * getCart and setCart. The fragment is created and handed to the fragment manager only on first
 * creation, and the toolbar's home item works as back.
 */
package com.caltano.olanojek.act.checkout;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.cart.checkout.CartServiceFragment;
import app.model.SupplierCart;
import app.start.StartActivity;

import androidx.fragment.app.FragmentTransaction;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class CartServiceAct extends StartActivity {
    /**
     * Null until setCart is called; nothing in this class assigns it.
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

        // Both layout choices must contain the toolbar, toolbar_title and container ids, because
        // the lookups below depend on them.
        setContentView(prefs.isLayoutColorIconEnabled() ?
                R.layout.act_def_black : R.layout.act_def);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The theming steps are skipped when no action bar is available after setSupportActionBar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A null title keeps the default title text out of the bar, so only the toolbar_title
            // view shows text.
            setTitle(null);

            // Color Theme
            AppHelper.setBackgroundThemeColor(this, toolbar);

            final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppHelper.setTextColorFromTheme(this, toolbarTitle);
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment and another one here would duplicate it.
        if (savedInstanceState == null) {
            // Show cart service form
            final CartServiceFragment fm = new CartServiceFragment();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

            trx.add(R.id.container, fm);
            // Commit the transaction
            trx.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item goes through onBackPressed and so matches the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
