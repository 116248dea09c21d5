package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for submitting the complaint note for the fragment's order.
 */
class ComplainNoteRequest extends StringRequest {
    final GiveComplainFragment fragment;
    final String note;

    ComplainNoteRequest(GiveComplainFragment fragment, int method, String url,
                        Response.Listener listener, Response.ErrorListener errorListener, String note) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderUid);
        params.put("note", note);
        return params;
    }
}
