/*
 * Handles a failed create request for the product form: the request never gave a usable reply, so
 * the failure is logged and the save item is enabled again so the seller can retry.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a failed product create request and re-enables the save item for another try.
 */
class CreateProductErrorListener implements Response.ErrorListener {
    final MyListProductFragment2 owner;
    final MenuItem menuItem;

    CreateProductErrorListener(MyListProductFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // error.getMessage() may be null; String.format then prints "null" rather than throwing.
        Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_product", AppHelper.LOG_ERROR, error.getMessage()));
        // Enabling the item is the only recovery; the form keeps what the seller typed, so
        // pressing save again sends the same data.
        menuItem.setEnabled(true);
    }
}
