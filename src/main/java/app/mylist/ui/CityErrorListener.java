/*
 * Logs a failed city-list request under the city fragment's tag with the error message, and does
 * nothing else: no retry, no toast and no change to the fragment.
 */
package app.mylist.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class CityErrorListener implements Response.ErrorListener {
    final CitySelectFragment fragment;
    CityErrorListener(CitySelectFragment mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CitySelectFragment.TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
