/*
 * Error callback for the district-list request that only writes the failure message to the error
 * log. The user sees no message, and the list stays empty.
 */
package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DistrictErrorListener implements ErrorListener {

    final DistrictListFragment fragment;

    DistrictErrorListener(final DistrictListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.e(DistrictListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_ERROR, error.getMessage()));
    }

}
