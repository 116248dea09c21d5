/*
 * Parses the JSON reply to the driver-cancellation request. On success it shows any server message
 * as a long toast and closes the hosting activity with RESULT_OK. Otherwise it logs the server's
 * error text, shows it as a short toast and re-enables the button so the user can try again.
 */
package app.account;

import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CancelDriverResponseListener implements Response.Listener<String> {
    final Button button;
    final MyUserAddressFragment fragment;

    CancelDriverResponseListener(MyUserAddressFragment myUserAddressFragment, Button button) {
        this.fragment = myUserAddressFragment;
        this.button = button;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "cancel_account_driver", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws JSONException when the error flag is missing or not a boolean,
            // which sends control to the catch below.
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                if (!json.isNull("message")) {
                    String message = json.getString("message");
                    Toast.makeText(this.fragment.getContext(), message, 1).show();
                }
                // -1 is RESULT_OK, and it is set before finish() so the calling activity receives
                // it.
                this.fragment.getActivity().setResult(-1);
                this.fragment.getActivity().finish();
                return;
            }
            String errorMessage = json.getString(AppHelper.KEY_ERROR_MESSAGE);
            Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "cancel_account_driver", AppHelper.LOG_ERROR, errorMessage));
            Toast.makeText(this.fragment.getContext(), errorMessage, 0).show();
            this.button.setEnabled(true);
        } catch (JSONException e) {
            e.printStackTrace();
            this.button.setEnabled(true);
        }
    }
}
