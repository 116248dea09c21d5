/*
 * Sends a conversation-header POST for the fragment's non-paged path. Its body carries the user
 * token and language, plus the page counter unless the unread filter is on.
 */
package app.messageheader;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class MessageHeaderRequest extends StringRequest {

    final MessageHeaderFragment fragment;

    MessageHeaderRequest(MessageHeaderFragment fragment, int method, String url,
                         Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);

        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        // Read when Volley builds the body, so it sends the page last loaded, not the next one.
        // With the unread filter on, no page is sent at all.
        if (fragment.filter != 1)
            params.put("currentPage", String.valueOf(fragment.currentPage));

        return params;
    }
}
