package app.mylist.ui;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

/**
 * Logs network failures for the district lookup; the list stays empty and no message is shown.
 */
class DistrictErrorListener implements a_2 {
    final DistrictFragment district;

    DistrictErrorListener(DistrictFragment district) {
        this.district = district;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(DistrictFragment.TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LABEL_ERROR, error.getMessage()));
    }
}
