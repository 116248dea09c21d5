/*
 * Logs the Volley error message when the view_my_user_address request fails. It shows no toast and
 * leaves the fragment's address unchanged.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ViewAddressErrorListener implements Response.ErrorListener {
    final MyUserAddressFragment settingFragment;

    ViewAddressErrorListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "view_my_user_address",  AppHelper.LOG_ERROR, error.getMessage()));
    }
}
