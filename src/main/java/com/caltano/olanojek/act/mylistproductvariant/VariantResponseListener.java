package com.caltano.olanojek.act.mylistproductvariant;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;

import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success closes the variant screen with RESULT_OK; otherwise shows the server's message and
 * enables the menu item again.
 */
class VariantResponseListener implements Response.Listener<String> {
    final Activity activity;
    final MenuItem item;
    final String tag;

    VariantResponseListener(Activity activity, MenuItem item, String tag) {
        this.activity = activity;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        Log.d(activity.getLocalClassName(), String.format("[%s][%s] %s", tag, AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(activity.getLocalClassName(), String.format("[%s][%s] %s", tag, AppHelper.LOG_ERROR, message));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item.setEnabled(true);
        }
    }
}
