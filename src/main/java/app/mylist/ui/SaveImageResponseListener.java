/*
 * Completes one image upload for a MyListPlaceFragment2's list. Whether the reply is a success, a
 * server rejection or unparseable JSON, it clears availability at this position and calls
 * finishIfUploadsDone. The menu item is re-enabled only when the upload failed.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SaveImageResponseListener implements Response.Listener<String> {
    final MyListPlaceFragment2 owner;
    final MenuItem menuItem;
    final int position;

    SaveImageResponseListener(MyListPlaceFragment2 owner, MenuItem menuItem, int position) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // True means the server refused the image. Its message is logged and the item
            // re-enabled, then the code falls through to the common steps.
            boolean status = jsonObject.getBoolean(AppHelper.KEY_ERROR);
            if (status) {
                String errorMessage = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, errorMessage));
                menuItem.setEnabled(true);
            }
            // This runs for successful uploads too, so each parsed reply leads to the owner's
            // completion check.
            owner.myList.availability[position] = false;
            owner.finishIfUploadsDone();
        } catch (JSONException e) {
            // A reply that is not valid JSON follows the failure path, so the slot is still
            // cleared.
            e.printStackTrace();
            menuItem.setEnabled(true);
            owner.myList.availability[position] = false;
            owner.finishIfUploadsDone();
        }
    }
}
