/*
 * Posts waybill info for one sell order as form parameters: the session token and language, the
 * fragment's uniqueId as unique_id, and the text given at construction, sent under note. Volley
 * calls getParams when it builds the body, so the session values and the id are read at send time.
 */
package app.order.sell;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.AppHelper;

/*
Waybill Request
*/
class WaybillRequest extends StringRequest {
    final SubmitWaybillFragment fragment;
    final String note;

    WaybillRequest(SubmitWaybillFragment fragment, int method, String url,
                        Response.Listener listener, Response.ErrorListener errorListener, String note) {

        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.uniqueId);
        params.put("note", note);
        return params;
    }
}
