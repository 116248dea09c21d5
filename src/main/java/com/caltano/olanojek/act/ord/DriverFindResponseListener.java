package com.caltano.olanojek.act.ord;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offer went out: the server's message is shown and the screen closes with RESULT_OK; an
 * error reply shows its message with the retry button.
 */
class DriverFindResponseListener implements Response.Listener<String> {
    final OrderDriverFindActivity activity;

    DriverFindResponseListener(OrderDriverFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(OrderDriverFindActivity.TAG, String.format("[%s][%s] %s", "driver_find", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            String message = res.getString(AppHelper.KEY_MESSAGE);
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Log.e(OrderDriverFindActivity.TAG, String.format("[%s][%s] %s", "driver_find", AppHelper.LOG_ERROR, message));
                activity.showFailure(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showFailure(null);
        }
    }
}
