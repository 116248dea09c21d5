/*
 * Handles the server reply to one image upload for MyListServiceFragment2. A true error flag logs
 * the server message and re-enables the menu item. In every outcome, including an unparsable body,
 * this slot's flag in listData.availability is cleared and finishIfSaved is called, so each
 * started upload settles exactly once.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

import static com.caltano.olanojek.helper.AppHelper.KEY_ERROR;
import static com.caltano.olanojek.helper.AppHelper.KEY_MESSAGE;
import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;
import static com.caltano.olanojek.helper.AppHelper.LOG_RESPONSE;

class SaveImageResponseListener4 implements Listener<String> {
    final MyListServiceFragment2 fragment;
    final MenuItem menuItem;
    final int position;

    SaveImageResponseListener4(MyListServiceFragment2 fragment, MenuItem menuItem, int position) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            boolean error = responseJson.getBoolean(KEY_ERROR);
            if (error) {
                String errorMessage = responseJson.getString(KEY_MESSAGE);
                Log.e(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "save_my_list_image", LOG_ERROR, errorMessage));

                menuItem.setEnabled(true);
            }
            // Runs for both success and server error; only the menu re-enable differs, so a
            // rejected image still counts as settled.
            fragment.listData.availability[position] = false;
            fragment.finishIfSaved();
        } catch (JSONException e) {
            e.printStackTrace();

            menuItem.setEnabled(true);
            fragment.listData.availability[position] = false;
            fragment.finishIfSaved();
        }
    }
}
