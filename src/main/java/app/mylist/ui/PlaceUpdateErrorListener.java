/*
 * Error callback for the place update request. It logs the network failure and re-enables the menu
 * item that started the save, so it can be pressed again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PlaceUpdateErrorListener implements ErrorListener {
    final MenuItem item;
    final MyListPlaceFragment2 owner;

    PlaceUpdateErrorListener(MyListPlaceFragment2 owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "update_my_list_place", AppHelper.LOG_ERROR, error.getMessage()));
        this.item.setEnabled(true);
    }
}
