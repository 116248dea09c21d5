/*
 * Parses the reject response as JSON. When error is false it returns RESULT_OK to the caller and
 * closes the activity; otherwise it logs and toasts the server's message and re-enables the reject
 * button. Malformed JSON or a missing key also re-enables the button so the user can retry.
 */
package app.order.sell;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

// Reject Order Response Listener
class RejectResponseListener implements Response.Listener<String> {
    final RejectFragment fragment;

    RejectResponseListener(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(RejectFragment.logTag, String.format("[%s][%s] %s", "order_sell_reject", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseObj = new JSONObject(response);
            if (!responseObj.getBoolean(AppHelper.KEY_ERROR)) {
                // The result is set before finish so the calling screen receives RESULT_OK.
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String errorMessage = responseObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(RejectFragment.logTag, String.format("[%s][%s] %s", "order_sell_reject", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                fragment.views.rejectButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.rejectButton.setEnabled(true);
        }
    }
}
