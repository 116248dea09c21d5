package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs the failure and re-enables the button so the user can try again.
 */
class ProcessDriverErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    ProcessDriverErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "process_driver", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.buttons.doneDriverButton.setEnabled(true);
    }
}
