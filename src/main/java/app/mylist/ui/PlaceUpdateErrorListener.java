package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.s.a_2;
import c.a.a.x;

/**
 * Handles network failure of a place save by logging it and letting the user retry.
 */
class PlaceUpdateErrorListener implements a_2 {
    final MenuItem item;
    final MyListPlaceFragment2 owner;

    PlaceUpdateErrorListener(MyListPlaceFragment2 owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "update_my_list_place", AppHelper.LABEL_ERROR, error.getMessage()));
        // Without this the save menu item would remain disabled after the failure.
        this.item.setEnabled(true);
    }
}
