package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Transport failures are only logged; the list stays empty and the user gets no message.
 */
class SubmenuLoadErrorListener implements c.a.a.s.a_2 {
  final SubmenuDialogFragment fragment;

  SubmenuLoadErrorListener(SubmenuDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(c.a.a.x error) {
    // The error message may be null, which String.format prints as "null".
    Log.e(SubmenuDialogFragment.TAG, String.format(
      "[%s][%s] %s", "load_list_submenu", AppHelper.LOG_ERROR, error.getMessage()));
  }
}
