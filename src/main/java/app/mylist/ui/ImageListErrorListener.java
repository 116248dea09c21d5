package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import c.a.a.s.a_2;
import c.a.a.x;

import static com.caltano.olanojek.helper.AppUtils.LABEL_ERROR;

/**
 * Handles a failed image upload for the service list so the save flow still finishes.
 */
class ImageListErrorListener implements a_2 {
    final MyListServiceFragment2 fragment;
    final MenuItem menuItem;
    final int position;

    ImageListErrorListener(MyListServiceFragment2 fragment, MenuItem menuItem, int position) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", LABEL_ERROR, error.getMessage()));

        menuItem.setEnabled(true);
        // The slot is cleared before the check so a failed upload no longer counts as pending.
        fragment.listData.availability[position] = false;
        fragment.finishIfSaved();
    }
}
