/*
 * Shows one checkout, identified by an id passed in the intent. On first creation it reads that
 * id, checks connectivity and login, and posts a view_checkout request. CheckoutResponseListener
 * then stores the parsed Order in the order field and picks the fragment to show, and the order is
 * exposed through getCheckout. Any pending request is cancelled in onStop.
 */
package com.caltano.olanojek.act.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.model.Order;
import app.start.StartActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class CheckoutAct extends StartActivity {
    private static final String TAG = CheckoutAct.class.getSimpleName();

    /**
     * Set from EXTRA_ORDER_ID in onCreate, on a fresh start and on recreation alike; it is null
     * if the intent lacks that extra.
     */
    String checkoutId;
    /**
     * Written by CheckoutResponseListener, and its orderStatus decides which checkout fragment
     * appears.
     */
    Order order;

    /**
     * Assigned in fetchCheckoutIfLoggedIn just before the request is built; the local prefs in
     * onCreate is a separate variable.
     */
    AppPreferences prefs;

    // Cancellable volley POST request
    private StringRequest request;

    static String getTag() {
        return TAG;
    }

    /**
     * Sends nothing unless the device is online and the user is logged in, and each failed check
     * shows its own toast.
     */
    private void fetchCheckoutIfLoggedIn() {
        boolean loggedIn;
        // Check for Internet Connection
        if (AppHelper.isNetworkConnected(this)) {
            prefs = new AppPreferences(this);
            loggedIn = prefs.isLoggedIn();

            if (loggedIn) {
                // Execute sync process
                requestCheckout();
            } else {
                int resId = R.string.not_login_error;
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Connection is not available
            int resId = R.string.no_connection_error;
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kept in a field for onStop to cancel. Its listeners hold this activity and write back into
     * its order field.
     */
    private void requestCheckout() {
        int networkMethod = Request.Method.POST;

        // POST params to be sent to the server
        request = new CheckoutRequest(this, networkMethod,
                AppHelper.URL_VIEW_CHECKOUT, new CheckoutResponseListener(this),
                new CheckoutErrorListener(this));

        // Adding request to request queue
        AppController.getInstance().addRequest(request, "view_checkout");
    }

    public Order getCheckout() {
        return order;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // User Preferences
        final AppPreferences prefs = new AppPreferences(this);

        setContentView(prefs.isLayoutColorIconEnabled() ?
                R.layout.act_def_black : R.layout.act_def);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(null);

            // Color Theme
            AppHelper.setBackgroundThemeColor(this, toolbar);

            final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppHelper.setTextColorFromTheme(this, toolbarTitle);
        }

        // A fresh start reads the intent and fetches; on recreation the ID is read again and the
        // order refetched, since neither is kept in the saved state.
        if (savedInstanceState == null) {
            // Get the checkout ID
            Intent intent = getIntent();
            checkoutId = intent.getStringExtra(AppHelper.EXTRA_ORDER_ID);

            // Fetch checkout to display
            fetchCheckoutIfLoggedIn();
        } else {
            checkoutId = getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
            // The restored fragment has no order to show; the fetched one adds it again.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
            if (restored != null)
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            fetchCheckoutIfLoggedIn();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Send again a request that onStop cancelled before the order arrived
        if (order == null && request != null && request.isCanceled()) {
            fetchCheckoutIfLoggedIn();
        }
    }

    @Override
    public void onStop() {
        // A cancelled Volley request does not deliver to its listeners, so no fragment is created
        // after the activity stops.
        if (request != null) {
            request.cancel();
        }

        super.onStop();
    }
}
