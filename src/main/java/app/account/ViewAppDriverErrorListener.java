/*
 * Logs the Volley error message when the view_app_driver request fails. The fragment's driver and
 * partner fields keep their previous values and no UI is updated.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ViewAppDriverErrorListener implements Response.ErrorListener {
    final MyUserAddressFragment settingFragment;

    ViewAppDriverErrorListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_app_driver",  AppHelper.LOG_ERROR, error.getMessage()));
    }
}
