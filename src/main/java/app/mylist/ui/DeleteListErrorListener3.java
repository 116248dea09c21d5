/*
 * Handles a failed list deletion for MyListPpobFragment2: it logs the Volley error message with a
 * delete_list label under that fragment's tag and re-enables the given menu item so it can be
 * tapped again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class DeleteListErrorListener3 implements Response.ErrorListener {
    final MyListPpobFragment2 owner;
    final MenuItem menuItem;

    DeleteListErrorListener3(MyListPpobFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
