/*
 * Parses the waybill submission response. When error is false it returns RESULT_OK and closes the
 * activity. On a server error it re-enables the submit button, then shows a non-cancelable dialog
 * for error code 23 or a toast with the server message for any other code. Malformed JSON or a
 * missing error key also re-enables the button.
 */
package app.order.sell;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/*
Waybill Response Listener
*/
class WaybillResponseListener implements Response.Listener<String> {
    final SubmitWaybillFragment fragment;

    WaybillResponseListener(SubmitWaybillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(SubmitWaybillFragment.logTag, String.format("[%s][%s] %s", "order_sell_submit_waybill", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseObj = new JSONObject(response);
            if (!responseObj.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                // Read before error_code, so a missing message key makes getString throw and the
                // catch below re-enables the button.
                String errorMessage = responseObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                // Stays 0 when error_code is absent or JSON null, so such responses fall through
                // to the toast.
                int errorCode = 0;
                if (!responseObj.isNull("error_code")) {
                    errorCode = responseObj.getInt("error_code");
                }
                Log.e(SubmitWaybillFragment.logTag, String.format("[%s][%s] %s", "order_sell_submit_waybill", AppHelper.LOG_ERROR, errorMessage));

                // Re-enabled before any dialog or toast, so the button is usable again whichever
                // message is shown.
                fragment.views.submitButton.setEnabled(true);

                if (errorCode == 23) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());

                    builder.setTitle(fragment.getString(R.string.order_sell_invalid_waybill_title));
                    builder.setMessage(fragment.getString(R.string.order_sell_invalid_waybill_message));
                    // Not cancelable, so it closes only through the OK button, which has no
                    // listener and just dismisses it.
                    builder.setCancelable(false);
                    builder.setPositiveButton(fragment.getString(R.string.ok), null);

                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
                    dialog.show();
                } else {
                    Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.submitButton.setEnabled(true);
        }
    }
}
