/*
 * A Volley POST string request whose form body carries the session token, the language, the host
 * item's viewUid and the like flag fixed at construction.
 */
package app.item.view;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// ItemDetailFragment2
class LikeRequest3 extends StringRequest {
    final ItemDetailFragment2 host;
    final boolean liked;

    LikeRequest3(ItemDetailFragment2 host, int method, String url, Response.Listener listener,
                 Response.ErrorListener errorListener, boolean liked) {
        super(method, url, listener, errorListener);
        this.host = host;
        this.liked = liked;
    }

    /**
     * Volley reads these params when it builds the body, so the token and the item are taken from
     * the host at send time.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, host.sessionManager.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, host.sessionManager.getLanguage());
        params.put("view_uid", host.item.viewUid);
        // true is sent as "1" and false as "0".
        params.put("flag_like", liked ? "1" : "0");
        return params;
    }
}
