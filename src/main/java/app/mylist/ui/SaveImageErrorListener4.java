/*
 * Handles a failed image upload for one slot. It logs the error, re-enables the menu item and
 * clears the slot's pending flag. It then asks the fragment to finish if no other upload is
 * pending, so a failure never leaves the activity waiting.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SaveImageErrorListener4 implements Response.ErrorListener {
    final MyListServiceFragment outer;
    final MenuItem menuItem;
    final int position;

    SaveImageErrorListener4(MyListServiceFragment outer, MenuItem menuItem, int position) {
        this.outer    = outer;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        outer.listModel.availability[position] = false;
        outer.finishIfUploadsDone();
    }
}
