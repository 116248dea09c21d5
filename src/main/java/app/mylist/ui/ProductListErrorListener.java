package app.mylist.ui;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

/**
 * Network-level failures are only logged; the product screen shows nothing to the user.
 */
class ProductListErrorListener implements a_2 {

    final MyListProductFragment fragment;

    ProductListErrorListener(MyListProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppHelper.LABEL_ERROR, error.getMessage()));
    }
}
