package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the settings of the menu a new product goes into (whether it keeps a stock quantity).
 */
class UpdateListRequest2 extends StringRequest {
    final MyListProductFragment2 owner;

    UpdateListRequest2(MyListProductFragment2 owner, int method, String url,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("component_view_uid", owner.product.componentViewUid);
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
