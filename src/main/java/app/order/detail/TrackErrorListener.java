package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the user sees no message on failure.
 */
class TrackErrorListener implements Response.ErrorListener {
    final TrackFragment fragment;

    TrackErrorListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TrackFragment.TAG, String.format("[%s][%s] %s", "view_track", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
