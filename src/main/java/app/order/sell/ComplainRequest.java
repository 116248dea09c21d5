package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for submitting the complaint note for the fragment's order.
 */
class ComplainRequest extends StringRequest {
    final GiveComplainFragment fragment;
    final String note;


    ComplainRequest(GiveComplainFragment f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String n) {
        super(method, url, listener, errorListener);
        fragment = f;
        note = n;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        // The note is fixed when the request is built, not read from the view at send time.
        params.put("note", note);

        return params;
    }
}
