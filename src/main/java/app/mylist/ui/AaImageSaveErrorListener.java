package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path for place image uploads; it re-enables the menu item and clears the slot so
 * finishWithResult is not blocked.
 */
class AaImageSaveErrorListener implements Response.ErrorListener {
    final MyListPlaceFragment owner;
    final MenuItem menuItem;
    final int imagePosition;

    AaImageSaveErrorListener(MyListPlaceFragment owner, MenuItem menuItem, int imagePosition) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));

        // enable once server response with error
        menuItem.setEnabled(true);

        // mark this image as no longer uploading
        owner.myList.availability[imagePosition] = false;

        // finish this page after all image uploaded
        owner.finishWithResult();
    } // onErrorResponse
}
