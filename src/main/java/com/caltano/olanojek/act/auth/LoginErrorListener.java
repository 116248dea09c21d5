/*
 * Handles a failed login request reported by Volley by logging the error message under the
 * check_login tag and then closing the activity's progress indicator.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class LoginErrorListener implements Response.ErrorListener {
    final LoginAct activity;

    LoginErrorListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(LoginAct.getTag(),
                String.format("[%s][%s] %s", "check_login", AppHelper.LOG_ERROR, error.getMessage()));
        activity.dismissProgress();
    }
}
