/*
 * Volley error callback for the user address request. It only writes a log line; no toast is shown
 * and nothing is retried.
 */
package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

    /*-------------------- request user address---*/
class UserAddressErrorListener implements ErrorListener {
    final AddressFormFragment fragment;

    UserAddressErrorListener(AddressFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "view_my_user_address", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
