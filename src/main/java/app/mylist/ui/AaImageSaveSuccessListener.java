/*
 * Handles the server's reply to one image upload for the fragment given at construction. The reply
 * body is logged and parsed as JSON, and its error flag decides whether the menu item is enabled
 * again. Whatever the reply says, even when it can't be parsed, the slot at imagePosition in
 * owner.myList.availability is set false and owner.finishWithResult() is called.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

class AaImageSaveSuccessListener implements Response.Listener<String> {
    final MyListPlaceFragment owner;
    final MenuItem menuItem;
    final int imagePosition;

    AaImageSaveSuccessListener(MyListPlaceFragment owner, MenuItem menuItem, int imagePosition) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject object = new JSONObject(response);
            // getBoolean throws JSONException when the key is absent or isn't a boolean, which
            // sends the reply to the catch block and its identical cleanup.
            if(object.getBoolean(AppHelper.KEY_ERROR)) {
                String message = object.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, message));

                // enable once server response with error
                menuItem.setEnabled(true);
            }

            owner.myList.availability[imagePosition] = false;
            owner.finishWithResult();
        }
        catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true); // enable once server response with error
            owner.myList.availability[imagePosition] = false;

            owner.finishWithResult();
        }
    } // onResponse
}
