/*
 * Handles a failed delete request from the blog fragment. It logs the Volley error message under
 * LOG_TAG with the error label and re-enables the menu item so the delete can be pressed again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DeleteListFragmentErrorListener implements Response.ErrorListener {
    DeleteListFragmentErrorListener(MyListBlogFragment2 fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }

    final MyListBlogFragment2 f;
    final MenuItem            menuItem;
}
