/*
 * Sends the POST that removes one conversation header. It posts the user's token and language plus
 * the type and view id of both ends of the conversation. The four ids are fixed when the request
 * is built, while token and language are read from the fragment's session at send time.
 */
package app.messageheader;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class RemoveMessageHeaderRequest extends StringRequest {

    final MessageHeaderFragment fragment;

    /**
     * Posted as from_type, from_view_uid, to_type and to_view_uid, in the same order as the
     * constructor arguments.
     */
    final int fromType;
    final String fromViewUid;
    final int toType;
    final String toViewUid;

    RemoveMessageHeaderRequest(MessageHeaderFragment fragment, int method, String url,
                               Response.Listener responseListener, Response.ErrorListener errorListener,
                               int fromType, String fromViewUid, int toType, String toViewUid) {
        super(method, url, responseListener, errorListener);

        this.fragment = fragment;

        this.fromType = fromType;
        this.fromViewUid = fromViewUid;
        this.toType = toType;
        this.toViewUid = toViewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        // session must already be set on the fragment, which initViews does before any removal can
        // be requested.
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("from_type", String.valueOf(fromType));
        params.put("from_view_uid", fromViewUid);
        params.put("to_type", String.valueOf(toType));
        params.put("to_view_uid", toViewUid);

        return params;
    }
}
