/*
 * Builds the form body for a like or dislike POST: the session token, the language and the product
 * view uid from the owning ItemFragment, plus a flag_like value taken from the boolean fixed at
 * construction.
 */
package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class LikeRequest extends StringRequest {

    @NonNull final ItemFragment owner;
    final boolean liked;

    LikeRequest(@NonNull ItemFragment owner, int method, String url, Response.Listener responseListener,
                Response.ErrorListener errorListener, boolean liked) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.liked = liked;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("view_uid", owner.product.viewUid);

        // The boolean is sent as text: true becomes "1" and false becomes "0".
        String like;
        if (liked) like = "1";
        else like = "0";
        params.put("flag_like", like);

        return params;
    }
}
