/*
 * Handles the address update reply. Success closes the activity with RESULT_OK. A reply with the
 * error flag logs and shows its message. Every outcome except success enables the given menu item
 * again.
 */
package app.address.picker;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

    /*-------------------------- Update Address ---*/
class UpdateAddressResponseListener implements Listener<String> {
    final AddressFormFragment fragment;
    final MenuItem menuItem;

    UpdateAddressResponseListener(AddressFormFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject joResponse = new JSONObject(response);

            // A missing or non-boolean error key throws JSONException and goes to the catch.
            if (!joResponse.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String msg = joResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_ERROR, msg));

                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();

                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // A parse failure gives no toast, only the stack trace, but the item is still enabled
            // again.
            menuItem.setEnabled(true);
        }
    }
}
