package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs the failure; the user sees nothing and there is no retry.
 */
class OrderDetailErrorListener implements Response.ErrorListener {
    final GiveReviewFragment fragment;
    OrderDetailErrorListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "view_detail",
                AppHelper.LOG_ERROR, error.getMessage()));
    }
}
