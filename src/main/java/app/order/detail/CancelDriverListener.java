package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * The driver gave the order back: it is no longer theirs, so the server's message is shown and the
 * screen closes.
 */
class CancelDriverListener implements Response.Listener<String> {
    final OrderDetailFragment fragment;
    CancelDriverListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "cancel_driver",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("order")) {
                    JSONObject orderObject = jsonObject.getJSONObject("order");
                    fragment.order = new Order(orderObject, 4);
                    fragment.bindOrder();
                } else {
                    Toast.makeText(fragment.getContext(), jsonObject.getString(AppHelper.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "cancel_driver",
                        AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
                fragment.buttons.cancelDriverButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.buttons.cancelDriverButton.setEnabled(true);
        }
    }
}
