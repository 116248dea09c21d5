/*
 * Handles the server's text reply to a discount create. It logs the raw text and parses it as
 * JSON. On success it sets the host activity's result to OK and finishes the activity; otherwise
 * it logs the server's message and shows it in a toast.
 */
package app.discount.form;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class CreateResponseListener implements Listener<String> {
    final DiscountFormFragment fragment;
    final MenuItem item;

    CreateResponseListener(DiscountFormFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscountFormFragment.TAG, String.format("[%s][%s] %s", "discount_create", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppHelper.KEY_SUCCESS)) {
                // -1 is the platform's OK result code, so the activity that started this one can
                // tell the create succeeded.
                this.fragment.getActivity().setResult(-1);
                this.fragment.getActivity().finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(DiscountFormFragment.TAG, String.format("[%s][%s] %s", "discount_create", AppHelper.LOG_ERROR, message));
                // The long toast duration gives the server's message more time on screen.
                Toast.makeText(this.fragment.getContext(), message, 1).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The item is re-enabled on every path, including after finish has been requested on
        // success.
        this.item.setEnabled(true);
    }
}
