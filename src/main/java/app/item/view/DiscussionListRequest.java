package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for the discussions of one item.
 */
class DiscussionListRequest extends StringRequest {
    @NonNull final DiscussionListFragment owner;

    DiscussionListRequest(@NonNull DiscussionListFragment owner, int method, String url, Response.Listener responseListener,
                          Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("view_uid", owner.itemUid);
        return params;
    }
}
