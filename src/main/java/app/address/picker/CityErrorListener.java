package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

/**
 * Logs failures only, so the list stays blank with no user feedback.
 */
class CityErrorListener implements a_2 {

    final CityListFragment fragment;

    CityErrorListener(final CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final x error) {
        Log.e(CityListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_city", AppHelper.TAG_ERROR, error.getMessage()));
    }

}
