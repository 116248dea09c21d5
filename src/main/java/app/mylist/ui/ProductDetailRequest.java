/*
 * POST body builder for loading one product item. It sends the session's token and language, the
 * product's component and view uids, and the app view uid string resource.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class ProductDetailRequest extends StringRequest {
    final MyListProductFragment fragment;



    ProductDetailRequest(MyListProductFragment fragment, int method, String url, Listener responseListener, ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());

        // Read only when Volley builds the body, so the fragment's product and session must be set
        // before the request is queued.
        params.put("component_view_uid", fragment.product.componentViewUid);
        params.put("view_uid", fragment.product.viewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

        return params;
    }
}
