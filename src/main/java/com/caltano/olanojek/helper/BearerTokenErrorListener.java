package com.caltano.olanojek.helper;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BearerTokenErrorListener implements Response.ErrorListener {
    final String type;

    BearerTokenErrorListener(String type) {
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logged; no bearer token is saved and the activity stays open.
        Log.e(type, String.format("[%s][%s] %s", "load_bearer_token", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
