/*
 * Handles a failed create-list request from MyListPpobFragment by logging the Volley error message
 * under the fragment's tag. It then re-enables the menu item that submitForm disabled, so the user
 * can submit again.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class CreateListErrorListener implements Response.ErrorListener {
    final MyListPpobFragment fragment;
    final MenuItem menuItem;

    CreateListErrorListener(MyListPpobFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
