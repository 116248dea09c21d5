package app.mylist.ui;

import android.util.Log;

import c.a.a.s.a_2;
import c.a.a.x;

import static com.caltano.olanojek.helper.AppUtils.LABEL_ERROR;

/**
 * Only logs a failed province request; the list stays empty and the user gets no message.
 */
class ProvinceErrorListener implements a_2 {
    final ProvinceFragment fragment;

    ProvinceErrorListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", LABEL_ERROR, error.getMessage()));
    }
}
