package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.Block;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the menu list reply ("components": view_uid and name of each) and fills the dialog.
 */
class SelectComponentLoadListener implements Response.Listener<String> {
  final SelectComponentDialog dialog;

  SelectComponentLoadListener(SelectComponentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResponse(String response) {
    Log.d(SelectComponentDialog.TAG, String.format(
      "[%s][%s] %s", "load_list_component", AppHelper.LOG_RESPONSE, response));

    try {
      JSONObject obj = new JSONObject(response);
      if (!obj.getBoolean(AppHelper.KEY_ERROR)) {
        dialog.components = Block.parseBlocksType6(obj.getJSONArray("components"));
        dialog.showComponents();
      } else {
        String errorMessage = obj.getString(AppHelper.KEY_MESSAGE);
        Log.e(SelectComponentDialog.TAG, String.format(
          "[%s][%s] %s", "load_list_component", AppHelper.LOG_ERROR, errorMessage));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
