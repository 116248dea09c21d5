/*
 * Handles a failed partner-update request by logging the Volley error under
 * MyUserAddressFragment's tag and re-enabling the button so the update can be retried.
 */
package app.account;

import android.util.Log;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class UpdatePartnerErrorListener implements Response.ErrorListener {
    final Button button;
    final MyUserAddressFragment fragment;

    UpdatePartnerErrorListener(MyUserAddressFragment myUserAddressFragment, Button button) {
        this.fragment = myUserAddressFragment;
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null message from the VolleyError is formatted as the text null and does not throw.
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "update_account_partner", AppHelper.LOG_ERROR, error.getMessage()));
        this.button.setEnabled(true);
    }
}
