/*
 * Handles the app driver reply for the address fragment. A present app object sets the driver and
 * partner fields and refreshes button visibility. A null or missing app finishes the activity with
 * RESULT_OK. A true error flag logs and toasts the message.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ViewAppDriverResponseListener implements Response.Listener<String> {
    final MyUserAddressFragment settingFragment;

    ViewAppDriverResponseListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_app_driver",  AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                if(!json.isNull("app")){
                    final JSONObject appJson = json.getJSONObject("app");
                    // driver_flag, partner_flag and partner_all_flag are required. A missing or
                    // non-numeric one throws, which stops the remaining assignments: fields set
                    // before it keep their new values, and updateButtonVisibility is not called.
                    settingFragment.driverEnabled = appJson.getInt("driver_flag");
                    // The status fields default to 0 when absent or JSON null. For example,
                    // {"driver_flag":1,"partner_flag":0,"partner_all_flag":0} sets driverStatus
                    // and partnerStatus to 0.
                    settingFragment.driverStatus = appJson.isNull("driver_status") ? 0 : appJson.getInt("driver_status");
                    settingFragment.partnerEnabled = appJson.getInt("partner_flag");
                    settingFragment.partnerCheck = appJson.getInt("partner_all_flag");
                    settingFragment.partnerStatus = appJson.isNull("partner_status") ? 0 : appJson.getInt("partner_status");
                    settingFragment.updateButtonVisibility();
                } else {
                    settingFragment.getActivity().setResult(Activity.RESULT_OK);
                    settingFragment.getActivity().finish();
                }
            } else {
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_app_driver",  AppHelper.LOG_ERROR, message));
                Toast.makeText(settingFragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
