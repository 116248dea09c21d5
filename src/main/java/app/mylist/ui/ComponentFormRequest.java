/*
 * Form request tied to a MyListProductFragment. Its body carries the session token and language,
 * the product's component view uid and view uid, and the app view uid. Volley reads all of them
 * from the owner when it asks for the parameters.
 */
package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class ComponentFormRequest extends StringRequest {
    final MyListProductFragment owner;

    ComponentFormRequest(MyListProductFragment owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // A fresh map is built on every call, so changes made to the owner's product before
        // sending are picked up.
        HashMap<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("component_view_uid", owner.product.componentViewUid);
        params.put("view_uid", owner.product.viewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
};
