/*
 * Logs the raw body of a failed discount fetch when one exists; there is no menu item to restore
 * and nothing is shown to the user.
 */
package app.discount.form;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ViewDiscountErrorListener implements Response.ErrorListener
{
    final DiscountEditFragment fragment;

    ViewDiscountErrorListener(DiscountEditFragment _f)
    {
        fragment = _f;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            String json = new String(networkResponse.data);
            Log.i(DiscountEditFragment.TAG, json);
        }
    }
}
