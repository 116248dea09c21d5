package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;

import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of one image upload in the blog update form. Whatever the outcome, it clears
 * that slot's pending flag and checks whether all uploads are done.
 */
class SaveImageSuccessListener implements Response.Listener<String> {
    final MyListBlogFragment2 owner;
    final MenuItem menuItem;
    final int imageIndex;

    SaveImageSuccessListener(MyListBlogFragment2 owner, MenuItem menuItem, int imageIndex) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppHelper.KEY_ERROR)) {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, message));
                menuItem.setEnabled(true);
            }
            owner.listForm.availability[imageIndex] = false;
            owner.finishIfUploadsDone();
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
            owner.listForm.availability[imageIndex] = false;
            owner.finishIfUploadsDone();
        }
    }
}
