/*
 * Logs a failed token refresh under the messaging service's log tag, as "[refresh_token]", the
 * error label, then the Volley error message. Nothing else happens.
 */
package com.caltano.olanojek.helper;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TokenErrorListener implements Response.ErrorListener {
    final FirebaseMessagingService service;

    TokenErrorListener(FirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(FirebaseMessagingService.getLogTag(), String.format("[%s][%s] %s", "refresh_token", AppHelper.LOG_ERROR, volleyError.getMessage()));
    }
}
