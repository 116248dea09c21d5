package com.caltano.olanojek.wdg.dialogs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Response;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success shows the message, opens the new order and closes the dialog; on failure shows the
 * message and enables the button again.
 */
class BalanceCheckoutResponseListener implements Response.Listener<String> {
    final DialogFragment dialog;
    final Context context;
    final Button button;
    final String tag;

    BalanceCheckoutResponseListener(DialogFragment dialog, Context context, Button button, String tag) {
        this.dialog = dialog;
        this.context = context;
        this.button = button;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        Log.d(BalanceTopupDialog.TAG, String.format("[%s][%s] %s", tag, AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                if (!json.isNull(AppHelper.KEY_MESSAGE)) {
                    Toast.makeText(context, json.getString(AppHelper.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                }
                if (!json.isNull("order")) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra(AppHelper.EXTRA_ORDER_ID, json.getJSONObject("order").getString("unique_id"));
                    context.startActivity(intent);
                }
                dialog.dismiss();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(BalanceTopupDialog.TAG, String.format("[%s][%s] %s", tag, AppHelper.LOG_ERROR, message));
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                button.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            button.setEnabled(true);
        }
    }
}
