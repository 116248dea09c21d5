package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form body of the blog list update request from the blog fragment's listForm and
 * helper.
 */
class UpdateListRequest3 extends StringRequest {
    UpdateListRequest3(MyListBlogFragment2 fragment, int requestMethod, String url, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        super(requestMethod, url, successListener, errorListener);
        this.f = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN      , f.helper.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE   , f.helper.getLanguage());
        params.put("component_view_uid"     , f.listForm.componentViewUid);
        params.put("view_uid"               , f.listForm.viewUid);
        params.put("title"                  , f.listForm.title);
        params.put("content"                , f.listForm.content);

        if (f.listForm.changeComponentViewUid)
            params.put("change_component_view_uid", "1");
        if (f.listForm.changeParentViewUid) {
            params.put("change_parent_view_uid", "1");
            if (f.listForm.parentViewUid != null)
                params.put("parent_view_uid", f.listForm.parentViewUid);
        }

        params.put(AppHelper.KEY_APP_VIEW_UID, f.getString(R.string.app_view_uid));

        return params;
    }

    final MyListBlogFragment2 f;
}
