/*
 * Shows the user's cart headers. On creation it checks connectivity and login, then posts a
 * cart_header request whose listeners fill cartHeaders and show CartHeaderFragment. The prefs
 * field is set just before the request so that CartHeaderRequest can read the token, and the
 * pending request is cancelled in onStop so that no late response reaches a stopped screen.
 */
package com.caltano.olanojek.act.checkout;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.model.SupplierCart;
import app.start.StartActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.ArrayList;

public class CartHeaderAct extends StartActivity {
    private static final String TAG = CartHeaderAct.class.getSimpleName();

    /**
     * Assigned in fetchCartIfLoggedIn; the local prefs in onCreate is a separate variable and
     * leaves this field untouched.
     */
    AppPreferences prefs;

    /**
     * Filled by CartHeaderResponseListener and read through getCartHeaders; it stays null until a
     * successful response that contains cart_headers.
     */
    ArrayList<SupplierCart> cartHeaders;

    // Cancellable volley POST request
    private StringRequest request;

    static String getTag() {
        return TAG;
    }

    /**
     * Connectivity is checked first and login second, and a toast names whichever check failed;
     * nothing is sent unless both pass.
     */
    private void fetchCartIfLoggedIn() {
        boolean loggedIn;
        // Check for Internet Connection
        if (AppHelper.isNetworkConnected(this)) {
            // Must be set before requestCartHeaders, because CartHeaderRequest reads the token and
            // language from this field.
            prefs = new AppPreferences(this);
            loggedIn = prefs.isLoggedIn();

            if (loggedIn) {
                // Execute sync process
                requestCartHeaders();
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
     * The request is kept in a field so that onStop can cancel it, and AppController receives it
     * under the cart_header tag.
     */
    private void requestCartHeaders() {
        int networkMethod = Request.Method.POST;

        // POST params to be sent to the server
        request = new CartHeaderRequest(this, networkMethod,
                AppHelper.URL_CART_HEADERS,
                new CartHeaderResponseListener(this), new CartHeaderErrorListener(this));

        // Adding request to request queue
        AppController.getInstance().addRequest(request, "cart_header");
    }

    public ArrayList<SupplierCart> getCartHeaders() {
        return cartHeaders;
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

        // A new instance always starts with cartHeaders null, so this condition also leads to a
        // fetch after recreation.
        if (savedInstanceState == null || cartHeaders == null) {
            // Fetch cart header
            fetchCartIfLoggedIn();
        }
    }

    @Override
    public void onStop() {
        // A cancelled Volley request never delivers to its listeners, so nothing is parsed or
        // shown after the activity stops. A null request means none was ever sent.
        if (request != null) {
            request.cancel();
        }

        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A request cancelled in onStop before the headers arrived is sent again.
        if (request != null && request.isCanceled() && cartHeaders == null) {
            fetchCartIfLoggedIn();
        }
    }
}
