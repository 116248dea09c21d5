/*
 * Builds the POST body for creating a list from the owning fragment's session and listDraft.
 * Volley calls getParams when it encodes the body, so the draft is read as it is when the request
 * is sent, not when it was built.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

class CreateListRequest extends StringRequest {
    final MyListPpobFragment fragment;

    CreateListRequest(MyListPpobFragment fragment, int method, String api, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, api, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {

        // Posting parameters to url
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("component_view_uid", fragment.listDraft.componentViewUid);
        params.put("title", fragment.listDraft.title);
        params.put("content", fragment.listDraft.content);
        // Booleans are sent as "1" or "0" and the price as its decimal text, so a price of 2500
        // becomes "2500".
        params.put("purchasable", fragment.listDraft.purchasable ? "1" : "0");
        params.put("price", String.valueOf(fragment.listDraft.price));
        // When the draft has no parent, parent_view_uid is left out of the body entirely rather
        // than sent empty.
        if (fragment.listDraft.parentViewUid != null) params.put("parent_view_uid", fragment.listDraft.parentViewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

        return params;
    }
}
