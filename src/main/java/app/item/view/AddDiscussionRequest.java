package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for opening a new discussion on an item.
 */
class AddDiscussionRequest extends StringRequest {
    @NonNull final DiscussionAddFragment owner;
    @NonNull final String comment;

    AddDiscussionRequest(@NonNull DiscussionAddFragment owner, int method, String url, Response.Listener responseListener,
                         Response.ErrorListener errorListener, @NonNull String comment) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.progress.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.progress.getLanguage());
        params.put("view_uid", owner.itemUid);
        params.put("comment", comment);
        return params;
    }
}
