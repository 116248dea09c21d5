/*
 * Handles a transport failure of one blog list image upload. It logs Volley's message, re-enables
 * the menu item, clears this slot's flag in listState.availability and asks the fragment whether
 * the batch is done, so one failed image does not leave the batch waiting.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;

class CreateListImageErrorListener implements ErrorListener {
    final MyListBlogFragment fragment;
    final MenuItem menuItem;
    final int position;

    CreateListImageErrorListener(MyListBlogFragment fragment, MenuItem menuItem, int position) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", LOG_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        // The response listener for the same upload also clears this slot on any reply, so every
        // started slot ends false whether the upload worked or not.
        fragment.listState.availability[position] = false;
        fragment.finishIfAllSaved();
    }
}
