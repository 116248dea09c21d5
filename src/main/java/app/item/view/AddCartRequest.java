/*
 * Builds the form body for an add-to-cart POST, taking the session token, the language and the
 * product view uid from the owning ItemFragment.
 */
package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class AddCartRequest extends StringRequest {

    @NonNull final ItemFragment owner;

    AddCartRequest(@NonNull ItemFragment owner, int method, String url, Response.Listener responseListener,
                   Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // These values are read when Volley asks for the body, not when the request is built, so
        // they come from the owner's session and product as they are at send time.
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("view_uid", owner.product.viewUid);
        return params;
    }
}
