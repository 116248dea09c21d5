package com.caltano.olanojek.helper;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the bearer token from an app API reply ({"success":true,"data":{"token":...}}) and, when
 * asked to, closes the activity that logged in with RESULT_OK. On a failed reply the activity
 * stays open.
 */
class BearerTokenResponseListener implements Response.Listener<String> {
    final String type;
    final AppPreferences session;
    final boolean isFinishing;
    final Activity activity;

    BearerTokenResponseListener(String type, AppPreferences session, boolean isFinishing, Activity activity) {
        this.type = type;
        this.session = session;
        this.isFinishing = isFinishing;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The response body holds the bearer token, so it is not logged
        Log.d(type, String.format("[%s][%s] %s", "load_bearer_token", AppHelper.LOG_RESPONSE, "response received"));

        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getBoolean(AppHelper.KEY_SUCCESS)) {
                JSONObject data = jObj.getJSONObject(AppHelper.KEY_DATA);
                session.setBearerToken(data.getString(AppHelper.KEY_TOKEN));

                if (isFinishing) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                String message = jObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(type, String.format("[%s][%s] %s", "load_bearer_token", AppHelper.LOG_ERROR, message));
            }
        } catch (JSONException e) {
            Log.e(type, String.format("[%s][%s] %s", "load_bearer_token", AppHelper.LOG_ERROR, e.getMessage()));
        }
    }
}
