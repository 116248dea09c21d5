/*
 * Handles the reply to a discount update. When the success flag is true, the host activity gets
 * RESULT_OK and finishes. Otherwise the server's error text is logged and toasted. Malformed JSON
 * only prints a stack trace and shows nothing to the user.
 */
package app.discount.form;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDiscountResponseListener implements Response.Listener<String>
{
    final DiscountEditFragment fragment;
    final MenuItem menuItem;

    UpdateDiscountResponseListener(DiscountEditFragment _f, MenuItem item)
    {
        fragment = _f;
        menuItem = item;
    }

    @Override
    public void onResponse(String response)
    {
        Log.d(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_update", AppHelper.LOG_RESPONSE, response));
        JSONObject jsonResponse;

        try {
            jsonResponse = new JSONObject(response);
            if (jsonResponse.getBoolean(AppHelper.KEY_SUCCESS)) { // Post data success
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_ERROR);
                Log.e(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_update", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after either branch or a JSONException, so the item is enabled again even when
        // no message was shown.
        menuItem.setEnabled(true);
    }
}
