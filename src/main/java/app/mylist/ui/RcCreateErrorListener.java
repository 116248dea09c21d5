/*
 * Handles a network or HTTP failure of the create request for MyListServiceFragment2. It logs the
 * Volley error message and enables the menu item again so the user can retry; nothing else on the
 * fragment changes.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RcCreateErrorListener implements Response.ErrorListener {
    final MyListServiceFragment2 owner;
    final MenuItem menuItem;

    RcCreateErrorListener(MyListServiceFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_service", AppHelper.LOG_ERROR, error.getMessage()));

        // enable once server response with error
        menuItem.setEnabled(true);
    } // onErrorResponse
}
