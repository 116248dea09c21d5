/*
 * Handles a transport failure of one image upload for MyListPpobFragment2. It logs Volley's
 * message, re-enables the menu item, clears this slot's flag in ppobList.availability and calls
 * finishIfUploadsDone, so the other uploads can still complete the batch.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;

class FormImageErrorListener implements ErrorListener {
    final MyListPpobFragment2 fragment;
    final MenuItem menuItem;
    final int position;

    FormImageErrorListener(MyListPpobFragment2 fragment, MenuItem menuItem, int position) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        fragment.ppobList.availability[position] = false;
        fragment.finishIfUploadsDone();
    }
}
