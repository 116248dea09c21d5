/*
 * Volley error callback for a list delete started from a MyListProductFragment. It logs the error
 * and re-enables the menu item, so the delete can be tried again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DeleteListErrorListener2 implements Response.ErrorListener {
    final MyListProductFragment owner;
    final MenuItem menuItem;

    DeleteListErrorListener2(MyListProductFragment owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
    }
}
