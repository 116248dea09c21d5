package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Transport failures are only logged; the list stays empty and the user gets no message.
 */
class SubmenuLoadErrorListener implements Response.ErrorListener {
  final SubmenuDialogFragment fragment;

  SubmenuLoadErrorListener(SubmenuDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The error message may be null, which String.format prints as "null".
    Log.e(SubmenuDialogFragment.TAG, String.format(
      "[%s][%s] %s", "load_list_submenu", AppHelper.LOG_ERROR, error.getMessage()));
  }
}
