/*
 * Handles the server reply to one image upload for MyListPpobFragment2. It logs the reply, and
 * when the JSON error flag is set it logs the message and re-enables the menu item. In every case,
 * including a reply that cannot be parsed or lacks the error key, it clears that image slot's
 * availability flag and calls the owner's finishIfUploadsDone.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SaveImageResponseListener3 implements Response.Listener<String> {
    final MyListPpobFragment2 owner;
    final MenuItem menuItem;
    final int imageIndex;

    SaveImageResponseListener3(MyListPpobFragment2 owner, MenuItem menuItem, int imageIndex) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobFragment2.TAG, String.format("[%s][%s] %s",
                "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jObj = new JSONObject(response);

            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);

            if (error) {
                String errorMsg = jObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPpobFragment2.TAG, String.format("[%s][%s] %s",
                        "save_my_list_image", AppHelper.LOG_ERROR, errorMsg));
                menuItem.setEnabled(true);
            }
            // The slot is cleared even after a server error, so one failed upload does not block
            // the finish check for the others.
            owner.ppobList.availability[imageIndex] = false;
            owner.finishIfUploadsDone();
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
            // A JSONException, also thrown when KEY_ERROR is missing, takes this path, which
            // clears the same slot and re-enables the menu item.
            owner.ppobList.availability[imageIndex] = false;
            owner.finishIfUploadsDone();
        }
    }
}
