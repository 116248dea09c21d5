/*
 * Handles a failed reject request from Volley. It logs the error under the order_sell_reject tag
 * and re-enables the reject button so the rejection can be tried again.
 */
package app.order.sell;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

// Reject Order Error Listener
class RejectErrorListener implements Response.ErrorListener {
    final RejectFragment fragment;

    RejectErrorListener(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RejectFragment.logTag, String.format("[%s][%s] %s", "order_sell_reject", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.rejectButton.setEnabled(true);
    }
}
