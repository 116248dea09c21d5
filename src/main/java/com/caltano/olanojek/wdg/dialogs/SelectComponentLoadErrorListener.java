package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Transport failures are only logged; the list stays empty.
 */
class SelectComponentLoadErrorListener implements Response.ErrorListener {
  final SelectComponentDialog dialog;

  SelectComponentLoadErrorListener(SelectComponentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e(SelectComponentDialog.TAG, String.format(
      "[%s][%s] %s", "load_list_component", AppHelper.LOG_ERROR, error.getMessage()));
  }
}
