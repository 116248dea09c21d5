/*
 * Handles the list response. It parses the JSON, and when the error flag is false and a list
 * object is present, it stores the list on the activity and then adds the form fragment. A true
 * error flag shows the server message as a toast.
 */
package com.caltano.olanojek.act.mylist;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;

import app.model.ShopItem;
import app.mylist.ui.MyListFormFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MyListResponseListener implements Response.Listener<String> {
    final MyListUpdateActivity activity;

    MyListResponseListener(MyListUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListUpdateActivity.TAG,
                String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);

            // A missing error key throws JSONException. That exception, like any other parse
            // failure here, is caught below, so the user sees nothing.
            boolean error = json.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A missing or null list leaves the screen empty, and no fragment is added.
                if (!json.isNull("list")) {
                    // Obtain list
                    JSONObject listObj = json.getJSONObject("list");
                    activity.list = new ShopItem(listObj, 2);
                    // The ids come from the activity's intent values and overwrite whatever the
                    // JSON constructor set.
                    activity.list.componentViewUid = activity.componentViewUid;
                    activity.list.viewUid = activity.viewUid;

                    // Show retrieved list
                    MyListFormFragment fragment = new MyListFormFragment();
                    // The fragment is added only after activity.list is set, so the form finds the
                    // list through getList.
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, fragment);
                    transaction.commit();
                }
            } else {
                // getString throws if the message key is missing, which lands in the catch below.
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListUpdateActivity.TAG,
                        String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_ERROR, message));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
