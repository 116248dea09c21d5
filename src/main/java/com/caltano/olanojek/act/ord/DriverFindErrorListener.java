package com.caltano.olanojek.act.ord;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * The request failed: logs it and offers to try again.
 */
class DriverFindErrorListener implements Response.ErrorListener {
    final OrderDriverFindActivity activity;

    DriverFindErrorListener(OrderDriverFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderDriverFindActivity.TAG, String.format("[%s][%s] %s", "driver_find", AppHelper.LOG_ERROR, error.getMessage()));
        activity.showFailure(activity.getString(R.string.no_connection_error));
    }
}
