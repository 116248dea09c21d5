/*
 * Form request that fetches one page of a list's children. Volley calls getParams when it builds a
 * POST or PUT body, so each value is read from the owner at send time, not when the request is
 * constructed.
 */
package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class ChildrenPageRequest extends StringRequest {
    final MyListPlaceFragment2 owner;

    ChildrenPageRequest(MyListPlaceFragment2 owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // The session token and language identify the caller and the two uids pick the list.
        // currentPage is added only when the owner holds a list, and the app view uid comes from a
        // string resource.
        HashMap<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("component_view_uid", owner.myList.componentViewUid);
        params.put("view_uid", owner.myList.viewUid);
        if (owner.myList != null) {
            params.put("currentPage", String.valueOf(owner.myList.currentPage));
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
};
