/*
 * Volley error callback for the address update request. It logs the failure and enables the menu
 * item it was given again.
 */
package app.address.picker;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

    /*-------------------------- Update Address ---*/
class UpdateAddressErrorListener implements ErrorListener {

    final AddressFormFragment fragment;
    final MenuItem menuItem;


    UpdateAddressErrorListener(AddressFormFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(AddressFormFragment.LOG_TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_ERROR, error.getMessage()));

        // Enabling the item again lets the user resend the update after a network or server
        // failure.
        menuItem.setEnabled(true);
    }
}
