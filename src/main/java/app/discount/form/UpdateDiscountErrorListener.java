/*
 * When an update request fails, re-enables the menu item and logs the raw response body if one
 * came back; nothing is shown to the user.
 */
package app.discount.form;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateDiscountErrorListener implements Response.ErrorListener
{
    final DiscountEditFragment fragment;
    final MenuItem menuItem;

    UpdateDiscountErrorListener(DiscountEditFragment _f, MenuItem item)
    {
        fragment = _f;
        menuItem = item;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        menuItem.setEnabled(true);
        NetworkResponse networkResponse = error.networkResponse;
        // networkResponse is null when no HTTP reply arrived, for example on a timeout or with no
        // connection, so nothing is logged then.
        if (networkResponse != null && networkResponse.data != null) {
            String json = new String(networkResponse.data);
            Log.i(DiscountEditFragment.TAG, json);
        }
    }
}
