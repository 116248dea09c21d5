/*
 * Handles a transport failure of the province request by logging Volley's message; the list view
 * keeps whatever adapter it had, and the user is told nothing.
 */
package app.mylist.ui;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;

class ProvinceErrorListener implements ErrorListener {
    final ProvinceFragment fragment;

    ProvinceErrorListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", LOG_ERROR, error.getMessage()));
    }
}
