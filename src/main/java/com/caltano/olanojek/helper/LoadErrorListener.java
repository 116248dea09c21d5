/*
 * Volley error callback for list loading: logs the error under ComponentViewBuilder's tag with the
 * "load_list" label, then has ComponentViewBuilder.updateLoadButton reset the button for this
 * layout and Block.
 */
package com.caltano.olanojek.helper;

import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.model.Block;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoadErrorListener implements Response.ErrorListener {
    final RelativeLayout layout;
    final Button button;
    final Block model;

    LoadErrorListener(RelativeLayout layout, Button button, Block model) {
        this.layout = layout;
        this.button = button;
        this.model = model;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ComponentViewBuilder.getTag(), String.format("[%s][%s] %s", "load_list", AppHelper.LOG_ERROR, error.getMessage()));

        ComponentViewBuilder.updateLoadButton(layout, button, model);
    }
}
