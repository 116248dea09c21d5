/*
 * Handles a failed email-change request by re-enabling the menu item first and then, when the
 * server sent a body, logging that raw body at info level.
 */
package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeEmailErrorListener implements Response.ErrorListener {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;

    ChangeEmailErrorListener(ProfileFormFragment profileFormFragment, MenuItem menuItem) {
        this.fragment = profileFormFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.menuItem.setEnabled(true);
        NetworkResponse networkResponse = error.networkResponse;
        // Volley leaves networkResponse null when no HTTP response arrived, for example on a
        // timeout or a lost connection, so both checks guard the log.
        if (!(networkResponse == null || networkResponse.data == null)) {
            Log.i(ProfileFormFragment.TAG, new String(networkResponse.data));
        }
    }
}
