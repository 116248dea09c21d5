/*
 * Handles the reply to a header removal. On success it clears the text of the TextView passed in
 * by the caller. A server error is logged and shown as a toast. A JSON failure only prints a stack
 * trace. It never refreshes the list or touches the loading view.
 */
package app.messageheader;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

class RemoveHeaderResponseListener implements Response.Listener<String> {

    final MessageHeaderFragment fragment;
    final TextView textView;

    RemoveHeaderResponseListener(MessageHeaderFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                "remove_message_header", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // The text is cleared as soon as the error flag is false, whatever else the reply
                // holds.
                textView.setText(null);
                if (!jObj.isNull("message")) {

                }
            } else {
                final String errorMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                        "remove_message_header", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(fragment.getActivity(),
                        errorMsg, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            // Parse failures give the user no feedback; the row keeps its text.
            e.printStackTrace();
        }
    }
}
