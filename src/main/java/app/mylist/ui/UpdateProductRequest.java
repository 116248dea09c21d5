package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The blog update form's delete request: names the list by its component and view uid.
 */
class UpdateProductRequest extends StringRequest {
    final MyListBlogFragment2 f;

    UpdateProductRequest(MyListBlogFragment2 fragment, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.f = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, f.helper.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, f.helper.getLanguage());
        params.put("component_view_uid", f.listForm.componentViewUid);
        params.put("view_uid", f.listForm.viewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID, f.getString(R.string.app_view_uid));
        return params;
    }
}
