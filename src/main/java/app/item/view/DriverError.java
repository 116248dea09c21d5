package app.item.view;

import android.util.Log;

import c.a.a.s.a_2;
import c.a.a.x;
import com.caltano.olanojek.helper.AppHelper;

class DriverError implements a_2 {
    final CheckoutFragment fragment;

    DriverError(final CheckoutFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(x error) {
        // Only logs. Markers already on the map are neither cleared nor redrawn.
        Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_driver", AppHelper.REQUEST, error.getMessage()));
    }
}
