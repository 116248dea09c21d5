/*
 * Handles the error callback of the create-place request. It logs the message and re-enables the
 * menu item so the form can be sent again, without a toast or any change to the list.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

class CreatePlaceErrorListener implements c.a.a.s.a_2 {
    final MyListPlaceFragment outer;
    final MenuItem menuItem;

    CreatePlaceErrorListener(MyListPlaceFragment outer, MenuItem menuItem) {
        this.outer    = outer;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
