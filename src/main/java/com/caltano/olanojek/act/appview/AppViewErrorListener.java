/*
 * Volley error handler that logs a failed request's response body at info level under the
 * activity's tag.
 */
package com.caltano.olanojek.act.appview;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppViewErrorListener implements Response.ErrorListener {

    final AppViewActivity activity;

    AppViewErrorListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // An error with no response, such as a timeout, or a response with no body is dropped
        // without any log. The body is decoded with the platform default charset.
        if (networkResponse != null) {
            if (networkResponse.data != null) {
                String responseString = new String(networkResponse.data);
                Log.i(AppViewActivity.getTag(), responseString);
            }
        }
    }
}
