/*
 * Volley error callback for the district request. It only logs the failure message under the
 * district fragment's tag and changes no screen state.
 */
package app.mylist.ui;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DistrictErrorListener implements ErrorListener {
    final DistrictFragment district;

    DistrictErrorListener(DistrictFragment district) {
        this.district = district;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DistrictFragment.TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
