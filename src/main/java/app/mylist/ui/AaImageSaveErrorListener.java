package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Error path for place image uploads; it re-enables the menu item and clears the slot so
 * finishWithResult is not blocked.
 */
class AaImageSaveErrorListener implements c.a.a.s.a_2 {
    final MyListPlaceFragment owner;
    final MenuItem menuItem;
    final int imagePosition;

    AaImageSaveErrorListener(MyListPlaceFragment owner, MenuItem menuItem, int imagePosition) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR_LABEL, error.getMessage()));

        // enable once server response with error
        menuItem.setEnabled(true);

        // mark this image as no longer uploading
        owner.myList.availability[imagePosition] = false;

        // finish this page after all image uploaded
        owner.finishWithResult();
    } // onErrorResponse
}
