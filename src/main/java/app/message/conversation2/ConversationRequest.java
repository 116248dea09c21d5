/*
 * POST request for a conversation. Its form body carries the token and language from the
 * fragment's prefs, the view_uid given at construction, and the sender and receiver types and view
 * uids read from the fragment.
 */
package app.message.conversation2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

class ConversationRequest extends StringRequest {
    final MessageConversationFragment fragment;
    final String viewUid;

    ConversationRequest(MessageConversationFragment fragment, int i, String s, Listener<String> b_, ErrorListener a_, String viewUid) {
        super(i, s, b_, a_);
        this.fragment = fragment;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());

        params.put("view_uid", viewUid);
        // These fragment fields are read when Volley calls getParams, not when the request is
        // built; String.valueOf turns the types into text.
        params.put("from_type", String.valueOf(fragment.fromType));
        params.put("from_view_uid", fragment.fromViewUid);
        params.put("to_type", String.valueOf(fragment.toType));
        params.put("to_view_uid", fragment.toViewUid);
        return params;
    }
}
