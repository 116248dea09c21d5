/*
 * Handles a failed upload of one of MyListPpobFragment's images and is bound to the slot index it
 * sent. It logs the error, re-enables the submit item, clears that slot's pending flag and asks
 * the fragment whether it can finish.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class SaveImageErrorListener2 implements Response.ErrorListener {
    final MyListPpobFragment fragment;
    final MenuItem menuItem;
    final int index;

    SaveImageErrorListener2(MyListPpobFragment fragment, MenuItem menuItem, int index) {
        this.fragment = fragment;
        this.menuItem = menuItem;this.index = index;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
        // The failed slot counts as done, so a single failed image does not keep the screen
        // waiting.
        this.fragment.listDraft.availability[index] = false;
        this.fragment.finishIfAllUploaded();
    }

}
