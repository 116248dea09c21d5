package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The PPOB list update request: the edited fields of the fragment's ppobList, read when the
 * request is sent.
 */
class SaveBlogRequest extends StringRequest {
    final MyListPpobFragment2 fragment;

    SaveBlogRequest(MyListPpobFragment2 fragment, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());
        params.put("component_view_uid", fragment.ppobList.componentViewUid);
        params.put("view_uid", fragment.ppobList.viewUid);
        params.put("title", fragment.ppobList.title);
        params.put("content", fragment.ppobList.content);
        params.put("purchasable", fragment.ppobList.purchasable ? "1" : "0");
        params.put("price", String.valueOf(fragment.ppobList.price));

        // The change markers are sent only when the seller picked another menu or sub-menu.
        if (fragment.ppobList.changeComponentViewUid) {
            params.put("change_component_view_uid", "1");
        }
        if (fragment.ppobList.changeParentViewUid) {
            params.put("change_parent_view_uid", "1");
            if (fragment.ppobList.parentViewUid != null) {
                params.put("parent_view_uid", fragment.ppobList.parentViewUid);
            }
        }

        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        return params;
    }
}
