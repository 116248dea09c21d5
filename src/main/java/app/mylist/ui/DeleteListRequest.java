package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form body of the service fragment's delete request from its session and listModel.
 */
class DeleteListRequest extends StringRequest {
    DeleteListRequest(MyListServiceFragment fragment, int requestMethod, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(requestMethod, url, successListener, errorListener);
        this.f = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN        ,f.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE     ,f.session.getLanguage());
        params.put("component_view_uid"       ,f.listModel.componentViewUid);
        params.put("view_uid"                 ,f.listModel.viewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID ,f.getString(R.string.app_view_uid));

        return params;
    }

    final MyListServiceFragment f;
}
