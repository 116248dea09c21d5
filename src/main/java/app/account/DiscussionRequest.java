package app.account;

import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class DiscussionRequest extends c.a.a.a.o {
    final DiscussionFragment fragment;

    DiscussionRequest(DiscussionFragment discussionFragment, int method, String url, c.a.a.s.b_2 listener, c.a.a.s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = discussionFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        // Token and language are read from the fragment's session when the request is sent.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.session.getLanguage());
        return params;
    }
}
