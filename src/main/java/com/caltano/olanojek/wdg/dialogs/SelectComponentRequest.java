package com.caltano.olanojek.wdg.dialogs;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the menus the seller may place the list in; the body is built when the request is sent.
 */
class SelectComponentRequest extends StringRequest {
  final SelectComponentDialog dialog;

  SelectComponentRequest(
    SelectComponentDialog dialog, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.dialog = dialog;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();

    params.put(AppHelper.KEY_TOKEN, dialog.session.getUserToken());
    params.put(AppHelper.KEY_LANGUAGE, dialog.session.getLanguage());
    params.put("component_view_uid", dialog.selectedItem.componentViewUid);
    params.put(AppHelper.KEY_APP_VIEW_UID, dialog.getString(R.string.app_view_uid));

    return params;
  }
}
