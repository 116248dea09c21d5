/*
 * Hosts ItemMessageFragment in a screen whose layout follows a user preference and whose toolbar
 * colours follow the app theme. It also keeps a SupplierCart that other code can read and replace
 * through getCart and setCart. The fragment is created and handed to the fragment manager only on
 * first creation, and the toolbar's home item acts as back.
 */
package com.caltano.olanojek.act.checkout;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.cart.checkout.ItemMessageFragment;
import app.model.SupplierCart;
import app.start.StartActivity;

import androidx.fragment.app.FragmentTransaction;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class CartPPOBAct  extends StartActivity {
    /**
     * Holds whatever setCart last received; this class never assigns it itself.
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

        // The preference picks one of two layouts, and both must contain the toolbar,
        // toolbar_title and container ids used below.
        setContentView(prefs.isLayoutColorIconEnabled() ?
                R.layout.act_def_black : R.layout.act_def);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The null check covers the case where no action bar is available after
        // setSupportActionBar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Clearing the activity title leaves the custom toolbar_title view as the only text
            // shown in the toolbar.
            setTitle(null);

            // Color Theme
            AppHelper.setBackgroundThemeColor(this, toolbar);

            final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppHelper.setTextColorFromTheme(this, toolbarTitle);
        }

        // A null bundle means this is the first creation. After recreation the fragment manager
        // restores the earlier fragment, and creating another here would add a second copy.
        if (savedInstanceState == null) {
            // Show checkout form
            final ItemMessageFragment fm = new ItemMessageFragment();
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

            trx.add(R.id.container, fm);
            // Commit the transaction
            trx.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Sends the toolbar's home item to onBackPressed, so it behaves like the system back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
