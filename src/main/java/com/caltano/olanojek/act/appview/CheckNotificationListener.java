/*
 * Handles the check_notification response for AppViewActivity by deciding whether the
 * pending-order button is shown. It stores the button in the activity's topupButton field and
 * hides it. It shows the button again, with a PendingOrderClickListener, only when a success
 * payload carries data.pending_order.unique_id. A failure response is logged and shown as a long
 * toast.
 */
package com.caltano.olanojek.act.appview;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CheckNotificationListener implements Response.Listener<String> {

    final AppViewActivity activity;

    CheckNotificationListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                "check_notification", AppHelper.LOG_RESPONSE, response));
        try {
            // The button is hidden before the response is parsed, so malformed JSON, a missing
            // level or a null unique_id all leave it hidden.
            activity.topupButton = activity.findViewById(R.id.pending_order);
            activity.topupButton.setVisibility(View.GONE);
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean(AppHelper.KEY_SUCCESS)) {
                if (!responseObject.isNull(AppHelper.KEY_DATA)) {
                    JSONObject dataObject = responseObject.getJSONObject(AppHelper.KEY_DATA);
                    if (!dataObject.isNull("pending_order")) {
                        JSONObject pendingOrder = dataObject.getJSONObject("pending_order");
                        if (!pendingOrder.isNull("unique_id")) {
                            String orderID = pendingOrder.getString("unique_id");
                            activity.topupButton.setVisibility(View.VISIBLE);
                            AppHelper.setBackgroundTintThemeColor(activity, activity.topupButton);
                            // The click listener is given this object rather than the activity,
                            // and reaches the activity and the button through its activity field.
                            activity.topupButton.setOnClickListener(new PendingOrderClickListener(this, orderID));
                        }
                    }
                }
            } else {
                // When success is false the message key is required; if it is missing, getString
                // throws and no toast appears.
                String errorMessage = responseObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                        "check_notification", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
