/*
 * Handles the address reply for the address fragment. A present user_address is parsed into a
 * Recipient, stored on the fragment, passed to an AccountSettingAct host and shown. A null or
 * missing address finishes the host activity with RESULT_OK. A true error flag logs and toasts the
 * server message.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.act.act.AccountSettingAct;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Recipient;

class ViewAddressResponseListener implements Response.Listener<String> {
    final MyUserAddressFragment settingFragment;

    ViewAddressResponseListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_my_user_address",  AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                if(!json.isNull("user_address")){
                    final JSONObject addressJson = json.getJSONObject("user_address");
                    // Assigned first, so settingFragment.address already holds the new Recipient
                    // when setProfile receives it and showAddress runs; the second argument is 1.
                    settingFragment.address = new Recipient(addressJson, 1);
                    // The instanceof check is also false when getActivity returns null, so the
                    // cast is reached only for an AccountSettingAct host.
                    if (settingFragment.getActivity() instanceof AccountSettingAct){
                        ((AccountSettingAct) settingFragment.getActivity()).setProfile(settingFragment.address);
                    }
                    settingFragment.showAddress();
                } else {
                    // The activity is read once and null-checked, so a detached fragment skips
                    // setResult and finish.
                    final Activity activity = settingFragment.getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            } else {
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_my_user_address",  AppHelper.LOG_ERROR, message));
                Toast.makeText(settingFragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
