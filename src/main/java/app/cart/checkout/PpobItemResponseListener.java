package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.ShopItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the single item into the owner and binds it to the views.
 */
class PpobItemResponseListener implements Response.Listener<String> {
    final ItemMessageFragment owner;

    PpobItemResponseListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "cart_ppob_view_item", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObj = new JSONObject(response);
            boolean error = jsonObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A null item means there is nothing to show, so the activity is closed.
                if (!jsonObj.isNull("item")) {
                    JSONObject itemObj = jsonObj.getJSONObject("item");
                    // 15 is passed to the ShopItem constructor as given.
                    owner.ppobItem = new ShopItem(itemObj, 15);

                    owner.bindPpobItem();
                } else {
                    owner.getActivity().finish();
                }
            } else {
                String errorMsg = jsonObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "cart_ppob_view_item", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
