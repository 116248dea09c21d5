/*
 * Error callback for the product update request. It logs the network failure and re-enables the
 * menu item that started the save, so saving can be tried again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProductUpdateErrorListener implements ErrorListener {
    final MenuItem item;
    final MyListProductFragment fragment;
    ProductUpdateErrorListener(MyListProductFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppHelper.LOG_ERROR, error.getMessage()));
        this.item.setEnabled(true);
    }
}
