/*
 * Handles the error callback of the create-place request. It logs the message and re-enables the
 * menu item so the form can be sent again, without a toast or any change to the list.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreatePlaceErrorListener implements Response.ErrorListener {
    final MyListPlaceFragment outer;
    final MenuItem menuItem;

    CreatePlaceErrorListener(MyListPlaceFragment outer, MenuItem menuItem) {
        this.outer    = outer;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
