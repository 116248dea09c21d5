/*
 * Error callback for the city-list request that only writes the failure message to the error log.
 * No message is shown to the user, and the list stays empty.
 */
package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CityErrorListener implements ErrorListener {

    final CityListFragment fragment;

    CityErrorListener(final CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.e(CityListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_ERROR, error.getMessage()));
    }

}
