/*
 * Handles a failed delete request by re-enabling the menu item that was disabled when the delete
 * began, so the user can try again, and logs the server's response body when one came back.
 */
package app.discount.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DeleteErrorListener implements ErrorListener {
    final DiscountEditFragment fragment;
    final MenuItem item;

    DeleteErrorListener(DiscountEditFragment fragment, MenuItem item) {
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
            Log.i(DiscountEditFragment.TAG, body);
        }

    }
}
