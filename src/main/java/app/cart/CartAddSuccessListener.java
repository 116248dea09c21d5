/*
 * Handles the bulk add-to-cart reply from Volley and opens the cart screen. The JSON reply is read
 * for an error flag. On success, a non-null item object supplies the extras for a CartAct intent
 * started from the CartAdapter's context. On failure, the server's message is logged and shown as
 * a toast. The container on CartAdapter is enabled again after either outcome.
 */
package app.cart;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CartAddSuccessListener implements Response.Listener<String> {
    final CartAdapter fragment;

    CartAddSuccessListener(CartAdapter _c) { fragment = _c; }

    @Override
    public void onResponse(String response) {
        Log.d(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_RESPONSE, response));

        // Any malformed or missing required field aborts the rest of the parse with a short notice, but the
        // container is still re-enabled below.
        try {
            JSONObject jo = new JSONObject(response);
            boolean error = jo.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A successful reply whose item is null or absent opens nothing and shows no
                // message.
                if (!jo.isNull("item")) {
                    JSONObject item = jo.getJSONObject("item");
                    Intent intent = new Intent(fragment.getContext(), CartAct.class);
                    intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, item.getString("app_view_uid"));
                    // province, city and district must be present as ints; a missing one throws
                    // JSONException and falls to the catch, so no activity starts.
                    intent.putExtra(AppHelper.EXTRA_PROVINCE, item.getInt("province"));
                    intent.putExtra(AppHelper.EXTRA_CITY, item.getInt("city"));
                    intent.putExtra(AppHelper.EXTRA_DISTRICT, item.getInt("district"));
                    intent.putExtra(AppHelper.EXTRA_DISTRICT_NAME, item.getString("district_name"));
                    // Parent and partner uids are optional and are added only when present and
                    // non-null.
                    if (!item.isNull("parent_view_uid")) intent.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, item.getString("parent_view_uid"));
                    if (!item.isNull("partner_view_uid")) intent.putExtra(AppHelper.EXTRA_PARTNER_VIEW_UID, item.getString("partner_view_uid"));
                    fragment.getContext().startActivity(intent);
                }

            } else {
                String message = jo.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Unable to open checkout, please try again", Toast.LENGTH_SHORT).show();
        }
        fragment.container.setEnabled(true);
    }
}
