package com.caltano.olanojek.act.item;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ShopItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the item under "list" with ShopItem layout 6 and shows it; a server error is toasted and
 * the screen closes, as there is nothing to show.
 */
class ItemViewResponseListener implements Response.Listener<String> {
    final ItemViewActivity activity;

    ItemViewResponseListener(ItemViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemViewActivity.TAG, String.format("[%s][%s] %s", "view_item", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                activity.showItem(new ShopItem(json.getJSONObject("list"), 6));
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemViewActivity.TAG, String.format("[%s][%s] %s", "view_item", AppHelper.LOG_ERROR, message));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
