package com.caltano.olanojek.wdg.dialogs;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded request whose body is built from the fragment's state when the request is sent, not
 * when it is created.
 */
class SubmenuRequest extends StringRequest {
  final SubmenuDialogFragment fragment;

  SubmenuRequest(
    SubmenuDialogFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();

    params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
    params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());

    // The component uid is always sent, even when null.
    params.put("component_view_uid", fragment.selectedItem.componentViewUid);
    params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

    // view_uid is sent only when the item already has one, so the server can tell a new item from
    // an edited one.
    if (fragment.selectedItem.viewUid != null) {
      params.put("view_uid", fragment.selectedItem.viewUid);
    }

    return params;
  }
}
