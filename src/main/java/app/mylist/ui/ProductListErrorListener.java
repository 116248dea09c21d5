/*
 * Error callback for the product detail request that only logs the network failure under the
 * product fragment's tag; no view or menu state changes.
 */
package app.mylist.ui;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProductListErrorListener implements ErrorListener {

    final MyListProductFragment fragment;

    ProductListErrorListener(MyListProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
