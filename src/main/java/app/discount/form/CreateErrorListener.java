/*
 * Handles a failed create request by re-enabling the menu item that was disabled when the create
 * began, so the user can try again, and logs the server's response body when one came back.
 */
package app.discount.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CreateErrorListener implements ErrorListener {
    final DiscountFormFragment fragment;
    final MenuItem item;

    CreateErrorListener(DiscountFormFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.item.setEnabled(true);
        // log the raw response body when the server sent one
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // The constructor decodes the bytes with the platform default charset.
            String body = new String(error.networkResponse.data);
            Log.i(DiscountFormFragment.TAG, body);
        }

    }
}
