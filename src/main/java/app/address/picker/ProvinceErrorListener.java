/*
 * Volley error callback for the province list request. It only writes a log line, so the list
 * stays empty and the user sees no message.
 */
package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

    /*-----------------request province---*/
class ProvinceErrorListener implements ErrorListener {
    final ProvinceFragment fragment;

    ProvinceErrorListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A VolleyError may carry no message, and String.format then prints the text null in its
        // place.
        Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
