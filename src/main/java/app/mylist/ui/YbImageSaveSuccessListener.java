/*
 * Handles the reply to one image upload of MyListProductFragment2. The body is logged and parsed,
 * and an error flag of true logs the server message and enables the menu item again. On every
 * path, including an unparseable body, the slot at imagePosition in owner.product.availability is
 * set false and owner.finishIfUploadsDone() is called.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

class YbImageSaveSuccessListener implements Response.Listener<String> {
    final MyListProductFragment2 owner;
    final MenuItem menuItem;
    final int imagePosition;

    YbImageSaveSuccessListener(MyListProductFragment2 owner, MenuItem menuItem, int imagePosition) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject object = new JSONObject(response);
            // A missing or non-boolean error key throws here and takes the catch path, which does
            // the same slot cleanup.
            if(object.getBoolean(AppHelper.KEY_ERROR)) {
                String message = object.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, message));

                // enable once server response with error
                menuItem.setEnabled(true);
            }

            owner.product.availability[imagePosition] = false;
            owner.finishIfUploadsDone();
        }
        catch (JSONException e) {
            e.printStackTrace();

            // enable once server response with error
            menuItem.setEnabled(true);

            // mark this image as no longer uploading
            owner.product.availability[imagePosition] = false;

            // finish this page after all image uploaded
            owner.finishIfUploadsDone();
        }
    } // onResponse
}
