/*
 * Handles the body of a completed register request from RegisterAct. It closes the progress indicator
 * and parses the JSON. On success it stores the returned token, opens VerifyEmailActivity when the
 * server asks for email validation, and then starts the bearer-token load. An error flag shows and
 * logs the server message, and a parse failure is only logged.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {
    final RegisterAct activity;

    RegisterResponseListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        // The response body holds the session token, so it is not logged
        Log.d(RegisterAct.getTag(), String.format("[%s][%s] %s", "check_register", AppHelper.LOG_RESPONSE,
                "response received"));

        activity.dismissProgress();

        try {
            // Creating json object from response string
            final JSONObject jsonObject = new JSONObject(response);

            // Checking for error node in json
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // A missing token key throws here, so nothing is stored and control goes to the
                // catch.
                final String token = jsonObject.getString(AppHelper.KEY_TOKEN);

                // Store
                activity.session.saveLogin(token);

                // isNull is true both when the key is absent and when it holds JSON null, so
                // either case skips verification.
                if(jsonObject.isNull("need_validate_email")==false) {
                    // getBoolean also accepts the strings "true" and "false"; any other value
                    // throws and jumps to the catch, which skips the bearer-token load below.
                    if (jsonObject.getBoolean("need_validate_email") == true) {
                        Intent i = new Intent(activity, VerifyEmailActivity.class);
                        // The verification screen is started first, and the bearer-token load
                        // still runs whatever the flag is.
                        activity.startActivityForResult(i, AppHelper.REQUEST_CODE);
                    }
                }

                // load bearer token
                AppHelper.loadBearerTokenIfOnline(activity, activity.session, activity.request,
                        RegisterAct.getTag(), true);
            } else {
                final String msg = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                Log.e(RegisterAct.getTag(),
                        String.format("[%s][%s] %s", "check_register", AppHelper.LOG_ERROR, msg));
            }
        } catch (JSONException e) {
            Log.e(RegisterAct.getTag(),
                    String.format("[%s][%s] %s", "check_register", AppHelper.LOG_ERROR, e.getMessage()));
        }
    }
}
