/*
 * Logs a failed order-detail request under the fragment's tag. Unlike the success path, it leaves
 * needsReload unchanged and shows nothing to the user.
 */
package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class ViewDetailErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    ViewDetailErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "view_detail", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
