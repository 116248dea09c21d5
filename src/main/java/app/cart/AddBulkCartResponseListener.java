/*
 * Handles the server's reply to the bulk add-to-cart request. On a success reply that carries an
 * item object, it starts CartAct with that object's identifiers and location as extras. On an
 * error reply, it logs and toasts the server's message. On every path, including a JSON parse
 * failure, the summary bar is re-enabled afterwards, ending the disabled state set by
 * submitBulkCart.
 */
package app.cart;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AddBulkCartResponseListener implements Response.Listener<String>
{
    final CartAdapter2 adapter;

    AddBulkCartResponseListener(CartAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartAdapter2.getTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_RESPONSE, response));
        JSONObject jObject;

        try {
            jObject = new JSONObject(response);

            // KEY_ERROR false means success. If the key is missing, getBoolean throws
            // JSONException, which is caught below.
            if (!jObject.getBoolean(AppHelper.KEY_ERROR)) {
                // A success reply with an absent or null item does nothing except re-enable the
                // bar.
                if (!jObject.isNull("item")) {
                    JSONObject jItem = jObject.getJSONObject("item");

                    Intent intent = new Intent(adapter.getContext(), CartAct.class);
                    intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, jItem.getString("app_view_uid"));
                    intent.putExtra(AppHelper.EXTRA_PROVINCE, jItem.getInt("province"));
                    intent.putExtra(AppHelper.EXTRA_CITY, jItem.getInt("city"));
                    intent.putExtra(AppHelper.EXTRA_DISTRICT, jItem.getInt("district"));
                    intent.putExtra(AppHelper.EXTRA_DISTRICT_NAME, jItem.getString("district_name"));
                    // The parent and partner ids are optional and are added only when present and
                    // non-null, so CartAct receives them only sometimes.
                    if (!jItem.isNull("parent_view_uid")) {
                        intent.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, jItem.getString("parent_view_uid"));
                    }

                    if (!jItem.isNull("partner_view_uid")) {
                        intent.putExtra(AppHelper.EXTRA_PARTNER_VIEW_UID, jItem.getString("partner_view_uid"));
                    }

                    adapter.getContext().startActivity(intent);
                }
            } else {
                String message = jObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartAdapter2.getTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_ERROR, message));
                Toast.makeText(adapter.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.summaryBar.setEnabled(true);
    }
}
