/*
 * Handles a transport failure of the blog list creation request. It logs Volley's error message
 * under the create tag and re-enables the menu item so the user can submit again; no listState
 * field is touched.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;

class CreateListErrorListener2 implements ErrorListener {
    final MyListBlogFragment fragment;
    final MenuItem menuItem;

    CreateListErrorListener2(MyListBlogFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog", LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
    }
}
