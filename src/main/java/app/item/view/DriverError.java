/*
 * Volley error listener for the driver lookup sent by CheckoutFragment. It only logs the message
 * under the "view_driver" label and changes nothing on the fragment or its map.
 */
package app.item.view;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DriverError implements ErrorListener {
    final CheckoutFragment fragment;

    DriverError(final CheckoutFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_driver", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
