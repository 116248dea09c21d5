/*
 * Handles the fetched discount. When the success flag is true and data is present, it builds a
 * Discount from the data object, stores it on the edit fragment and calls fillForm to populate the
 * fields. On failure it reads the message key, not the error key that the update and delete
 * listeners read, then logs and toasts that text. A JSON error only prints a stack trace.
 */
package app.discount.form;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Discount;

class ViewDiscountResponseListener implements Response.Listener<String>
{
    final DiscountEditFragment fragment;

    ViewDiscountResponseListener(DiscountEditFragment _f)
    {
        fragment = _f;
    }

    @Override
    public void onResponse(String response)
    {
        Log.d(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_view", AppHelper.LOG_RESPONSE, response));
        JSONObject jsonResponse;

        try {
            jsonResponse = new JSONObject(response);
            if (jsonResponse.getBoolean(AppHelper.KEY_SUCCESS)) {
                // Extract data from json and store into Discount object
                if (!jsonResponse.isNull(AppHelper.KEY_DATA)) {
                    JSONObject obj = jsonResponse.getJSONObject(AppHelper.KEY_DATA);
                    fragment.discount = new Discount(obj, 1);
                    fragment.fillForm();
                }
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_view", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
