package com.caltano.olanojek.helper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.BalanceAction;
import app.model.UserProfile;

/**
 * Parses the loaded profile and goes on with the action that needed it.
 */
class ProfileResponseListener implements Response.Listener<String> {
    final BalanceAction item;
    final StringRequest request;
    final AppPreferences session;
    final Context context;

    ProfileResponseListener(BalanceAction item, StringRequest request, AppPreferences session, Context context) {
        this.item = item;
        this.request = request;
        this.session = session;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AppHelper.getTag(), String.format("[%s][%s] %s", "load_account_profile", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                JSONObject profileJson = json.getJSONObject("profile");
                // The profile is handed on, so the same action now opens its dialog.
                AppHelper.openContactAction(context, item, session, request, new UserProfile(profileJson, 0));
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(AppHelper.getTag(), String.format("[%s][%s] %s", "load_account_profile", AppHelper.LOG_ERROR, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
