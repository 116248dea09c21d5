/*
 * Handles the body of a completed login request: it closes the progress indicator, parses the
 * JSON, and then either stores the returned token in the activity's session and starts the
 * bearer-token load, or shows and logs the server's message. A body that fails to parse is only
 * logged, with no toast.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {
    final LoginAct activity;

    LoginResponseListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The response body holds the session token, so it is not logged
        Log.d(LoginAct.getTag(), String.format("[%s][%s] %s", "check_login", AppHelper.LOG_RESPONSE,
                "response received"));

        // Called before parsing, so the progress indicator closes on every branch, including the
        // JSONException path.
        activity.dismissProgress();

        try {
            // Creating json object from response string
            final JSONObject jsonObject = new JSONObject(response);

            // Checking for error node in json
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // getString throws JSONException when the token key is missing, which skips
                // saveLogin and goes to the catch.
                final String token = jsonObject.getString(AppHelper.KEY_TOKEN);

                activity.session.saveLogin(token);

                // Runs after saveLogin and is passed the same session object that has just
                // received the token.
                AppHelper.loadBearerTokenIfOnline(activity, activity.session, activity.request,
                        LoginAct.getTag(), true);
            } else {
                // If the error body has no message key, getString throws here and the catch logs
                // it instead of showing a toast.
                final String msg = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                Log.e(LoginAct.getTag(),
                        String.format("[%s][%s] %s", "check_login", AppHelper.LOG_ERROR, msg));
            }
        } catch (JSONException e) {
            Log.e(LoginAct.getTag(),
                    String.format("[%s][%s] %s", "check_login", AppHelper.LOG_ERROR, e.getMessage()));
        }

    }
}
