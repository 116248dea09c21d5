package com.caltano.olanojek.helper;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileErrorListener implements Response.ErrorListener {

    ProfileErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs the failure; the action that needed the profile does nothing.
        Log.e(AppHelper.getTag(), String.format("[%s][%s] %s", "load_account_profile", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
