package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a failed PPOB list update and re-enables the save item for another try.
 */
class UpdateListErrorListener implements Response.ErrorListener {
    final MyListPpobFragment2 owner;
    final MenuItem menuItem;

    UpdateListErrorListener(MyListPpobFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobFragment2.TAG, String.format("[%s][%s] %s", "update_my_list_ppob", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
