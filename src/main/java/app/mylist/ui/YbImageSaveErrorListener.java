package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a network error the slot still counts as finished, so the pending-upload check can still
 * reach zero and close the page.
 */
class YbImageSaveErrorListener implements Response.ErrorListener {
    final MyListProductFragment2 owner;
    final MenuItem menuItem;
    final int imagePosition;

    YbImageSaveErrorListener(MyListProductFragment2 owner, MenuItem menuItem, int imagePosition) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));

        // enable once server response with error
        menuItem.setEnabled(true);

        // mark this image as no longer uploading
        owner.product.availability[imagePosition] = false;

        // finish this page after all image uploaded
        owner.finishIfUploadsDone();
    } // onErrorResponse
}
