/*
 * Handles a failed delete request from the service fragment. It logs the Volley error message
 * under that fragment's logTag with the error label and re-enables the menu item so the delete can
 * be retried.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class DeleteListErrorListener4 implements Response.ErrorListener {
    DeleteListErrorListener4(MyListServiceFragment fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }

    final MyListServiceFragment f;
    final MenuItem              menuItem;
}
