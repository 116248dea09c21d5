/*
 * Error callback for the service update request. It logs the network failure under the service
 * fragment's tag and re-enables the menu item that started the save, allowing another attempt.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ServiceUpdateErrorListener implements ErrorListener {

    final MenuItem item;
    final MyListServiceFragment fragment;

    ServiceUpdateErrorListener(MyListServiceFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "update_my_list_service", AppHelper.LOG_ERROR, error.getMessage()));
        this.item.setEnabled(true);
    }
}
