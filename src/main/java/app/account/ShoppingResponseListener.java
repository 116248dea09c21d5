/*
 * Handles the shopping-orders reply. When the error flag is false and "order" is present, it
 * parses that array into the owner's orders and calls showOrders. When the flag is true, it logs
 * the server's message and shows it as a toast.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;
import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

class ShoppingResponseListener implements Response.Listener<String> {
    final OrderFragment owner;
    ShoppingResponseListener(final OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final String response) {
        Log.d(OrderFragment.TAG, String.format("[%s][%s] %s", "view_account_shopping", AppHelper.LOG_RESPONSE, response));
        try {
            final JSONObject result = new JSONObject(response);
            if (!result.getBoolean(AppHelper.KEY_ERROR)) {
                // If "order" is missing or null, the owner's orders and screen stay unchanged.
                if (!result.isNull("order")) {
                    owner.orders = Order.parseOrdersByType7(
                            result.getJSONArray("order"));
                    owner.showOrders();
                }
            } else {
                final String message = result.getString(AppHelper.KEY_MESSAGE);
                Log.e(OrderFragment.TAG, String.format("[%s][%s] %s", "view_account_shopping", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
