/*
 * Handles a failed header request from the fragment's POST path. It logs the Volley error message
 * under the view_message tag, then lets the fragment hide the loading view and set the reload
 * button from its page counters.
 */
package app.messageheader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class MessageHeaderErrorListener implements Response.ErrorListener {

    final MessageHeaderFragment fragment;

    MessageHeaderErrorListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MessageHeaderFragment.TAG, String.format("[%s][%s] %s",
                "view_message", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.updateReloadButton();
    }
}
