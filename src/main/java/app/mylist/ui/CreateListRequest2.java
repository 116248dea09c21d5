/*
 * Posts the blog list itself. getParams reads the component view uid, title and content from the
 * fragment's listState when Volley builds the body, together with the session token and language
 * and the app view uid string. Since the fields are read at that moment, the form values must
 * already be stored in listState when the request is queued.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

import static com.caltano.olanojek.helper.AppHelper.KEY_APP_VIEW_UID;
import static com.caltano.olanojek.helper.AppHelper.KEY_LANGUAGE;
import static com.caltano.olanojek.helper.AppHelper.KEY_TOKEN;

class CreateListRequest2 extends StringRequest {
    final MyListBlogFragment fragment;

    CreateListRequest2(MyListBlogFragment fragment, int method, String url, Listener<String> listener,
                           ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(KEY_TOKEN, fragment.session.getUserToken());
        params.put(KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("component_view_uid", fragment.listState.componentViewUid);
        params.put("title", fragment.listState.title);
        params.put("content", fragment.listState.content);
        // parent_view_uid is sent only when set; a null parent leaves the key out of the body.
        if(fragment.listState.parentViewUid != null) params.put("parent_view_uid", fragment.listState.parentViewUid);
        params.put(KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

        return params;
    }
}
