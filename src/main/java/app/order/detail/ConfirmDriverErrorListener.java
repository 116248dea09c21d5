/*
 * Handles a failed confirm-driver request by logging the Volley error's message under the
 * fragment's tag.
 */
package app.order.detail;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class ConfirmDriverErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    ConfirmDriverErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "confirm_driver", AppHelper.LOG_ERROR, error.getMessage()));
        // Turning the button back on lets the user send the confirmation again, since this
        // listener offers no other retry.
        fragment.buttons.confirmDriverButton.setEnabled(true);
    }
}
