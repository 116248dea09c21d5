/*
 * Handles the server's reply to a discount delete request. The body is parsed as JSON; when the
 * success flag is true, the host activity gets RESULT_OK and finishes. Otherwise the server's
 * error text, or the JSON exception's message, is logged and shown in a toast. The menu item
 * passed in at construction is re-enabled afterwards.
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

class DeleteDiscountResponseListener implements Response.Listener<String>
{
    final DiscountEditFragment fragment;
    final MenuItem menuItem;

    DeleteDiscountResponseListener(DiscountEditFragment _f, MenuItem item)
    {
        fragment = _f;
        menuItem = item;
    }

    @Override
    public void onResponse(String response)
    {
        Log.d(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_delete", AppHelper.LOG_RESPONSE, response));
        JSONObject jsonResponse;

        try {
            jsonResponse = new JSONObject(response);
            // getBoolean throws JSONException when the key is missing or is not a boolean, so
            // either case falls through to the catch below.
            if (jsonResponse.getBoolean(AppHelper.KEY_SUCCESS)) { // Post data success
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_ERROR);
                Log.e(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_delete", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reaches the user as the exception message, whereas the update
            // listener only prints the stack trace.
            Log.e(DiscountEditFragment.TAG, String.format("[%s][%s] %s", "discount_delete", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Runs after both branches and after the catch, so the item can be tapped again after a
        // failed delete too.
        menuItem.setEnabled(true);
    }
}
