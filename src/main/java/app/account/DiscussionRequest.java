/*
 * POST request for the discussion list. Its form body is built from the owning fragment's session
 * when the request is sent and carries the user token and the chosen language.
 */
package app.account;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DiscussionRequest extends StringRequest {
    final DiscussionFragment fragment;

    DiscussionRequest(DiscussionFragment discussionFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = discussionFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this when it builds the body, so the fragment's session must already exist.
        // onCreateView sets it before any request is made.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        return params;
    }
}
