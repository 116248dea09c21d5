/*
 * Logs a failed header-removal request under the remove_message_header tag. It does not touch the
 * list, the loading view or the TextView given for the row.
 */
package app.messageheader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class RemoveHeaderErrorListener implements Response.ErrorListener {

    final MessageHeaderFragment fragment;

    RemoveHeaderErrorListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                "remove_message_header", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
