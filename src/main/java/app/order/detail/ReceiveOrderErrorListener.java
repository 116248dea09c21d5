package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A network failure re-enables the action button so the user can try again.
 */
class ReceiveOrderErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;
    ReceiveOrderErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "receive",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.buttons.receiveButton.setEnabled(true);
    }
}
