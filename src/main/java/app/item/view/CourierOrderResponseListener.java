package app.item.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placed courier order opens its checkout result; picked from a cart, it answers that pick
 * instead. Either way the item screen closes.
 */
class CourierOrderResponseListener implements Response.Listener<String> {
    final CheckoutFragment fragment;

    CourierOrderResponseListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CheckoutFragment.TAG, String.format("[%s][%s] %s", "checkout_courrier", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                String orderId = json.getJSONObject("order").getString("unique_id");
                if (fragment.isCourierPick()) {
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(AppHelper.EXTRA_ORDER_ID, orderId));
                } else {
                    Intent intent = new Intent(fragment.getContext(), CheckoutAct.class);
                    intent.putExtra(AppHelper.EXTRA_ORDER_ID, orderId);
                    fragment.startActivity(intent);
                }
                fragment.getActivity().finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "checkout_courrier", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                fragment.views.checkoutButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.checkoutButton.setEnabled(true);
        }
    }
}
