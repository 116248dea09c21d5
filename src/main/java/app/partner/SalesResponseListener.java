package app.partner;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;
import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Replaces the sold orders (Order type 8) and shows them, or toasts the server's error.
 */
class SalesResponseListener implements Response.Listener<String> {
    final PartnerSalesFragment fragment;

    SalesResponseListener(PartnerSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(PartnerSalesFragment.TAG, String.format("[%s][%s] %s", "view_partner_sales", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject result = new JSONObject(response);
            if (!result.getBoolean(AppHelper.KEY_ERROR)) {
                if (!result.isNull("order")) {
                    fragment.orders = Order.parseOrdersByType8(result.getJSONArray("order"));
                    fragment.showOrders();
                }
            } else {
                String message = result.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(PartnerSalesFragment.TAG, String.format("[%s][%s] %s", "view_partner_sales", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
