/*
 * Handles the user address reply. If the error flag is unset and a user_address object is present,
 * it builds a Recipient, stores it in the fragment, passes it to the host when that is an
 * AddressUpdActivity, and then fills the form. A null user_address closes the activity with
 * RESULT_OK. An error flag shows the message.
 */
package app.address.picker;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.usr.AddressUpdActivity;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Recipient;
import com.android.volley.Response.Listener;

    /*---------------------- request user address---*/
class UserAddressResponseListener implements Listener<String> {
    final AddressFormFragment fragment;

    UserAddressResponseListener(AddressFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "view_my_user_address", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject joResponse = new JSONObject(response);

            if (!joResponse.getBoolean(AppHelper.KEY_ERROR)) {

                if (!joResponse.isNull("user_address")) {
                    JSONObject data = joResponse.getJSONObject("user_address");
                    // The model is stored before populateFields, which runs afterwards and can
                    // read fragment.address.
                    fragment.address = new Recipient(data, 0);

                    // Other host types do not receive the new model; only the fragment holds it.
                    if (fragment.getActivity() instanceof AddressUpdActivity) {
                        ((AddressUpdActivity) fragment.getActivity()).setModel(fragment.address);
                    }

                    fragment.populateFields();
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }



            } else {
                String msg = joResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "view_my_user_address", AppHelper.LOG_ERROR, msg));

                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A parse failure is only printed; no toast appears and the form is not filled.
            e.printStackTrace();
        }
    }
}
