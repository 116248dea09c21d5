/*
 * Handles the server reply to one image upload for a list. It logs the raw body, parses it as JSON
 * and then clears the pending flag of its slot. Whatever the outcome, it then asks the fragment to
 * finish once no slot is still pending.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SaveImageResponseListener5 implements Response.Listener<String> {
    final MyListServiceFragment outer;
    final MenuItem menuItem;
    final int position;

    SaveImageResponseListener5(MyListServiceFragment outer, MenuItem menuItem, int position) {
        this.outer    = outer;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            boolean fail = json.getBoolean(AppHelper.KEY_ERROR);
            if (fail) {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, message));
                menuItem.setEnabled(true);
            }
            // Runs both on success and on a server-reported failure, so a failed slot never keeps
            // the fragment waiting. The menu item is re-enabled only on failure, so the user can
            // try again.
            outer.listModel.availability[position] = false;
            outer.finishIfUploadsDone();
        } catch (JSONException ex) {
            ex.printStackTrace();
            menuItem.setEnabled(true);
            outer.listModel.availability[position] = false;
            outer.finishIfUploadsDone();
        }
    }
}
