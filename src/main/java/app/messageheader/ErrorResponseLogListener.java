package app.messageheader;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the raw error body of a failed list request and hides the loading view, like
 * MessageHeaderErrorListener.
 */
class ErrorResponseLogListener implements Response.ErrorListener {

    final MessageHeaderFragment fragment;

    ErrorResponseLogListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            byte[] data = networkResponse.data;
            if (data != null) {
                // Decoded with the platform default charset.
                String body = new String(data);
                Log.i(MessageHeaderFragment.TAG, body);
            }
        }
        fragment.updateReloadButton();
    }
}
