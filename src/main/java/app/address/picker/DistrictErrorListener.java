package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

/**
 * Failures are only logged. The user sees an empty list.
 */
class DistrictErrorListener implements a_2 {

    final DistrictListFragment fragment;

    DistrictErrorListener(final DistrictListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final x error) {
        Log.e(DistrictListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_district", AppHelper.TAG_ERROR, error.getMessage()));
    }

}
