package app.mylist.ui;

import android.util.Log;

import c.a.a.s.a_2;
import c.a.a.x;

import static com.caltano.olanojek.helper.AppUtils.LABEL_ERROR;

/**
 * Only logs the failure; useQuantity keeps its earlier value and the shipping view is not
 * refreshed.
 */
class ListInfoErrorListener implements a_2 {
    final MyListProductFragment2 fragment;

    ListInfoErrorListener(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_info", LABEL_ERROR, error.getMessage()));
    }
}
