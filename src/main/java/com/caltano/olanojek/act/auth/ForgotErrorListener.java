/*
 * Handles a failed password-reset request by re-enabling ForgotAct's submit button so the user can
 * retry, and logging the Volley error message under the reset_password label. Nothing is shown to
 * the user.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/** Error response for ForgotAct. */
class ForgotErrorListener implements Response.ErrorListener {

    /** Owning activity for context access. */
    final ForgotAct activity;

    ForgotErrorListener(final ForgotAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.views.submitButton
                .setEnabled(true);
        Log.e(ForgotAct.getTag(), String.format("[%s][%s] %s", "reset_password", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
