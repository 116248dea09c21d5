/*
 * Handles a failed register request reported by Volley by logging its message under the
 * check_register tag and closing RegisterAct's progress indicator.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class RegisterErrorListener implements Response.ErrorListener {
    final RegisterAct activity;

    RegisterErrorListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RegisterAct.getTag(),
                String.format("[%s][%s] %s", "check_register", AppHelper.LOG_ERROR, error.getMessage()));
        activity.dismissProgress();
    }
}
