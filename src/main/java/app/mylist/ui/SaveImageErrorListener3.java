package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * A failed image upload of the blog update form still counts as finished, so the save can end.
 */
class SaveImageErrorListener3 implements Response.ErrorListener {
    final MyListBlogFragment2 owner;
    final MenuItem menuItem;
    final int imageIndex;

    SaveImageErrorListener3(MyListBlogFragment2 owner, MenuItem menuItem, int imageIndex) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
        owner.listForm.availability[imageIndex] = false;
        owner.finishIfUploadsDone();
    }
}
