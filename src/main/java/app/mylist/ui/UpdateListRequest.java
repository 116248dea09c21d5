package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UpdateListRequest extends StringRequest {
  final MyListProductFragment owner;

  UpdateListRequest(MyListProductFragment owner
    , int method
    , String url
    , Response.Listener listener
    , Response.ErrorListener errorListener) {

    super(method, url, listener, errorListener);
    this.owner = owner;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();
    params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
    params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
    // HashMap does not stop null values being stored, so a null id, title or content is passed
    // straight into the body.
    params.put("component_view_uid", owner.product.componentViewUid);
    params.put("view_uid", owner.product.viewUid);
    params.put("title", owner.product.title);
    params.put("content", owner.product.content);
    // Booleans travel as "1" or "0". The numeric fields are sent with String.valueOf.
    params.put("purchasable", owner.product.purchasable ? "1" : "0");
    params.put("price", String.valueOf(owner.product.price));
    params.put("weight", String.valueOf(owner.product.weight));
    params.put("province", String.valueOf(owner.product.provinceId));
    params.put("city", String.valueOf(owner.product.cityId));
    params.put("district", String.valueOf(owner.product.districtId));
    params.put("quantity", String.valueOf(owner.product.quantity));

    // The change flags are added only when they are set. When a flag is off, its key is left out
    // rather than sent as "0".
    if (owner.product.changeComponentViewUid) {
      params.put("change_component_view_uid", "1");
    }

    if (owner.product.changeParentViewUid) {
      params.put("change_parent_view_uid", "1");
      // The new parent id is sent only together with the change flag, and is left out when it is
      // null.
      if (owner.product.parentViewUid != null) {
        params.put("parent_view_uid", owner.product.parentViewUid);
      }
    }

    params.put("use_variant", owner.product.useVariant ? "1" : "0");

    params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

    return params;
  }
}
