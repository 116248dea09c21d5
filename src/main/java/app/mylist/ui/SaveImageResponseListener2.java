/*
 * Handles the reply to one of MyListPpobFragment's image uploads and is tied to the slot index it
 * sent. Whether the server reports an error, reports success or returns text that is not JSON, the
 * slot's availability flag is cleared and finishIfAllUploaded is asked to close the screen. Every
 * reply therefore counts that slot as done, and only the error cases also re-enable the submit
 * item.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import com.caltano.olanojek.helper.AppHelper;

class SaveImageResponseListener2 implements Response.Listener<String> {
    final MyListPpobFragment fragment;
    final MenuItem menuItem;
    final int index;

    SaveImageResponseListener2(MyListPpobFragment fragment, MenuItem menuItem, int index) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.index = index;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject responseObj = new JSONObject(response);

            // check for error flag
            if (responseObj.getBoolean(AppHelper.KEY_ERROR)) {
                // image could not be saved. Get error message
                String errorMsg = responseObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, errorMsg));
                this.menuItem.setEnabled(true);
            }
            // Runs after both a success and a server error, so a rejected image is also counted as
            // finished.
            this.fragment.listDraft.availability[index] = false;
            this.fragment.finishIfAllUploaded();
        } catch (JSONException e) {
            e.printStackTrace();
            this.menuItem.setEnabled(true);
            this.fragment.listDraft.availability[index] = false;
            this.fragment.finishIfAllUploaded();
        }
    }
}
