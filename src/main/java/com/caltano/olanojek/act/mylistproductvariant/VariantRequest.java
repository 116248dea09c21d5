package com.caltano.olanojek.act.mylistproductvariant;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Create, update or delete of one product variant: the product's view uid, the variant's own uid
 * (left out on create) and its name, price and stock (left out on delete).
 */
class VariantRequest extends StringRequest {
    final Context context;
    final AppPreferences prefs;
    final String viewUid;
    final String variantId;
    final String name;
    final long price;
    final int stock;

    VariantRequest(Context context, int method, String url, Response.Listener<String> listener,
                   Response.ErrorListener errorListener, AppPreferences prefs, String viewUid,
                   String variantId, String name, long price, int stock) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.prefs = prefs;
        this.viewUid = viewUid;
        this.variantId = variantId;
        this.name = name;
        this.price = price;
        this.stock = stock;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, prefs.getLanguage());
        params.put("view_uid", viewUid);
        if (variantId != null) {
            params.put("variant_view_uid", variantId);
        }
        if (name != null) {
            params.put("name", name);
            params.put("price", String.valueOf(price));
            params.put("stock", String.valueOf(stock));
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, context.getString(R.string.app_view_uid));
        return params;
    }
}
