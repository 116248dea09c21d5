package com.caltano.olanojek.act.item;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a failed item load and hides the loading view.
 */
class ItemViewErrorListener implements Response.ErrorListener {
    final ItemViewActivity activity;

    ItemViewErrorListener(ItemViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemViewActivity.TAG, String.format("[%s][%s] %s", "view_item", AppHelper.LOG_ERROR, error.getMessage()));
        activity.loadingView.setVisibility(View.GONE);
    }
}
