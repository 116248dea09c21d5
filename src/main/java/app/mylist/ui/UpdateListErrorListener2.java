/*
 * Handles a failed blog list update request. It logs the Volley error message under the blog
 * fragment's tag with the error label and re-enables the menu item, so the action can be pressed
 * again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class UpdateListErrorListener2 implements Response.ErrorListener {
    UpdateListErrorListener2(MyListBlogFragment2 fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }

    final MyListBlogFragment2 f;
    final MenuItem            menuItem;
}
