package app.discount.list;

import android.util.Log;
import android.widget.Toast;

import app.model.Discount;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the discounts of a successful reply, or the server's message.
 */
class DiscountListResponseListener implements Response.Listener<String> {
    final DiscountListFragment fragment;

    DiscountListResponseListener(DiscountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscountListFragment.TAG, String.format("[%s][%s] %s", "discount_list", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppHelper.KEY_SUCCESS)) {
                fragment.discounts = Discount.parseDiscounts(json.getJSONArray(AppHelper.KEY_DATA));
                fragment.showDiscounts();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(DiscountListFragment.TAG, String.format("[%s][%s] %s", "discount_list", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
