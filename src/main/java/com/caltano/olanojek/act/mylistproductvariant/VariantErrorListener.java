package com.caltano.olanojek.act.mylistproductvariant;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Network failures are logged and the menu item is enabled again for another try.
 */
class VariantErrorListener implements Response.ErrorListener {
    final MenuItem item;
    final String tag;

    VariantErrorListener(MenuItem item, String tag) {
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(tag, String.format("[%s][%s] %s", tag, AppHelper.LOG_ERROR, error.getMessage()));
        item.setEnabled(true);
    }
}
