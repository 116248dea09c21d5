package app.partner;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import app.model.Block;
import app.model.ShopItem;

import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the seller's menus ("components": view_uid, name) and lists ("list": view_uid,
 * component_view_uid, title, image, currency, price, content) and shows them.
 */
class PartnerProductResponseListener implements Response.Listener<String> {
    final PartnerProductFragment fragment;

    PartnerProductResponseListener(PartnerProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(PartnerProductFragment.TAG, String.format("[%s][%s] %s", "view_partner_product", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.components = Block.parseBlocksType6(json.getJSONArray("components"));
                fragment.products = ShopItem.appendItems2(new ArrayList<ShopItem>(), json.getJSONArray("list"));
                fragment.showProducts();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(PartnerProductFragment.TAG, String.format("[%s][%s] %s", "view_partner_product", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
