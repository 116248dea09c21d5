/*
 * Handles a failed driver-cancellation request by logging the Volley error under
 * MyUserAddressFragment's tag and re-enabling the button that was disabled while the request ran.
 */
package app.account;

import android.util.Log;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class CancelDriverErrorListener implements Response.ErrorListener {
    final Button button;
    final MyUserAddressFragment fragment;

    CancelDriverErrorListener(MyUserAddressFragment myUserAddressFragment, Button button) {
        this.fragment = myUserAddressFragment;
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage() can be null for some Volley errors, and String.format then writes the text
        // null.
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "cancel_account_driver", AppHelper.LOG_ERROR, error.getMessage()));
        this.button.setEnabled(true);
    }
}
