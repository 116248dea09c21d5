/*
 * Volley error callback for one product image upload from a MyListProductFragment. It logs the
 * error, re-enables the menu item, clears the availability flag at this image's position and then
 * calls the owner's finishIfSaved.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class SaveFormImageErrorListener implements Response.ErrorListener {
    final MyListProductFragment owner;
    final MenuItem menuItem;
    final int position;

    SaveFormImageErrorListener(MyListProductFragment owner, MenuItem menuItem, int position) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        owner.product.availability[position] = false;
        owner.finishIfSaved();
    }
}
