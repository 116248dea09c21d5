/*
 * Logs failures of the view_direction request under CheckoutFragment's tag; nothing reaches the
 * user and no fragment state changes.
 */
package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

class DirectionErrorListener implements c.a.a.s.a_2 {
    final CheckoutFragment fragment;

    DirectionErrorListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_direction", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
