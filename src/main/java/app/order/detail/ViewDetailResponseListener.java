/*
 * Handles the order-detail reply. A successful reply with an order rebuilds the fragment's order
 * and rebinds it, and one without an order closes the screen. A server error is logged and shown
 * as a toast, and malformed JSON only prints a stack trace.
 */
package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.Order;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ViewDetailResponseListener implements Response.Listener<String> {
    final OrderDetailFragment fragment;

    ViewDetailResponseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // This is cleared before parsing, so any reply that arrives, even an error or unparsable
        // one, counts as a completed load.
        fragment.needsReload    = false;
        Log.d(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "view_detail", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res  = new JSONObject(response);
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                // A successful reply with no order shows the driver-taken message and closes the
                // screen.
                if (res.isNull("order")) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.order_detail_driver_taken), Toast.LENGTH_LONG).show();

                    // The activity is null if the fragment is no longer attached. The check avoids
                    // a NullPointerException in that case, and the toast still shows.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                } else {
                    JSONObject jsonOrder    = res.getJSONObject("order");
                    // The second argument 4 is passed to the Order constructor here; the payment
                    // screen passes 1.
                    fragment.order          = new Order(jsonOrder, 4);

                    // bindOrder runs only after fragment.order has been replaced, so binding
                    // always sees the new order.
                    fragment.bindOrder();
                }
            } else {
                // getString throws if the message key is absent, so such a reply falls to the
                // catch and shows no toast.
                String responseMessage  = res.getString(AppHelper.KEY_MESSAGE);

                Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "view_detail", AppHelper.LOG_ERROR, responseMessage));

                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
