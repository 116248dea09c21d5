/*
 * Volley error callback for one image upload from a MyListPlaceFragment2. It logs the error,
 * re-enables the menu item, sets the list's availability flag at this position to false and then
 * calls finishIfUploadsDone.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class SaveImageErrorListener implements Response.ErrorListener {
    final MyListPlaceFragment2 owner;
    final MenuItem menuItem;
    final int position;

    SaveImageErrorListener(MyListPlaceFragment2 owner, MenuItem menuItem, int position) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        owner.myList.availability[position] = false;
        owner.finishIfUploadsDone();
    }
}
