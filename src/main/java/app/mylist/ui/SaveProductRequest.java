package app.mylist.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The product create request: the fields of the fragment's product, read when the request is sent.
 */
class SaveProductRequest extends StringRequest {
    final MyListProductFragment2 owner;

    SaveProductRequest(MyListProductFragment2 owner, int method, String url,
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
        params.put("title", owner.product.title);
        params.put("content", owner.product.content);
        params.put("purchasable", owner.product.purchasable ? "1" : "0");
        params.put("price", String.valueOf(owner.product.price));
        params.put("weight", String.valueOf(owner.product.weight));
        params.put("province", String.valueOf(owner.product.provinceId));
        params.put("city", String.valueOf(owner.product.cityId));
        params.put("district", String.valueOf(owner.product.districtId));
        params.put("quantity", String.valueOf(owner.product.quantity));
        params.put("use_variant", owner.product.useVariant ? "1" : "0");
        // left out when the list is not placed under a sub-menu
        if (owner.product.parentViewUid != null) {
            params.put("parent_view_uid", owner.product.parentViewUid);
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));
        return params;
    }
}
