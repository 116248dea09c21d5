package app.item.view;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// ItemViewFragment2
class ItemLikeRequest extends StringRequest {
    final ItemViewFragment2 host;
    final boolean liked;

    ItemLikeRequest(ItemViewFragment2 host, int method, String url, Response.Listener listener,
                    Response.ErrorListener errorListener, boolean liked) {
        super(method, url, listener, errorListener);
        this.host = host;
        this.liked = liked;
    }

    /**
     * Sends the user token, language, item viewUid and flag_like ("1" like, "0" unlike).
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, host.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, host.session.getLanguage());
        params.put("view_uid", host.item.viewUid);
        params.put("flag_like", liked ? "1" : "0");
        return params;
    }
}
