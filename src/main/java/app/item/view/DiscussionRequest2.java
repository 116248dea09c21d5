/*
 * Builds the form body for loading one discussion thread: the token and language from the
 * preferences, plus the item and discussion uids. All of them are read from the owning
 * DiscussionFragment2 when Volley asks for the params.
 */
package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class DiscussionRequest2 extends StringRequest {
    @NonNull final DiscussionFragment2 owner;

    DiscussionRequest2(@NonNull DiscussionFragment2 owner, int method, String url, Response.Listener responseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // owner.progress must already be set; DiscussionFragment2 assigns it in refreshDiscussions
        // before it queues this request.
        params.put(AppHelper.KEY_TOKEN, owner.progress.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.progress.getLanguage());
        params.put("view_uid", owner.itemUid);
        params.put("discussion_view_uid", owner.discussionViewUid);
        return params;
    }
}
