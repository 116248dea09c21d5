package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for submitting the complaint note for the fragment's order.
 */
class ComplainRequest extends c.a.a.a.o {
    final GiveComplainFragment fragment;
    final String note;


    ComplainRequest(GiveComplainFragment f, int method, String url, c.a.a.s.b_2<String> listener, c.a.a.s.a_2 errorListener, String n) {
        super(method, url, listener, errorListener);
        fragment = f;
        note = n;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        // The note is fixed when the request is built, not read from the view at send time.
        params.put("note", note);

        return params;
    }
}
