/*
 * Logs a failed list request under the update screen's tag and does nothing else.
 */
package com.caltano.olanojek.act.mylist;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class MyListErrorListener implements Response.ErrorListener {

    final MyListUpdateActivity activity;

    MyListErrorListener(MyListUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the error has no message, String.format writes the text null.
        Log.e(MyListUpdateActivity.TAG,
                String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
