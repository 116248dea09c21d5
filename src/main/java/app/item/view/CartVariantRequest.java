package app.item.view;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ProductVariant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST body for adding the picked variants of the current product to the cart. The variants go as
 * one JSON array in "list_variant", [{"view_uid": ..., "qty": ...}], only those with a quantity.
 */
class CartVariantRequest extends StringRequest {

    @NonNull final ItemFragment owner;

    CartVariantRequest(@NonNull ItemFragment owner, int method, String url, Response.Listener responseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("view_uid", owner.product.viewUid);

        JSONArray variants = new JSONArray();
        try {
            for (ProductVariant variant : owner.product.productVariants) {
                if (variant.quantity > 0) {
                    variants.put(new JSONObject().put("view_uid", variant.id).put("qty", variant.quantity));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("list_variant", variants.toString());
        return params;
    }
}
