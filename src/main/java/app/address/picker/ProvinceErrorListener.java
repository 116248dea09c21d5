package app.address.picker;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

    /*-----------------request province---*/
class ProvinceErrorListener implements a_2 {
    /**
     * Network failures are only logged; the user sees no message and the list stays empty.
     */
    final ProvinceFragment fragment;

    ProvinceErrorListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(x error) {
        // error.getMessage() may be null, which String.format prints as "null".
        Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
