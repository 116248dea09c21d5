/*
 * Handles the server reply to one blog list image upload. The body is parsed as JSON, and a true
 * error flag logs the server message and re-enables the menu item. In every outcome, including an
 * unparsable body, the slot's availability flag is cleared and finishIfAllSaved is called, so each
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

class CreateListImageResponseListener implements Listener<String> {
    final MyListBlogFragment fragment;
    final MenuItem menuItem;
    final int position;

    CreateListImageResponseListener(MyListBlogFragment fragment, MenuItem menuItem, int position) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            // getBoolean throws JSONException if the key is missing or not a boolean, sending the
            // reply to the catch branch below.
            boolean error = responseJson.getBoolean(KEY_ERROR);
            if(error) {
                String errorMessage = responseJson.getString(KEY_MESSAGE);
                Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image",
                        LOG_ERROR, errorMessage));

                menuItem.setEnabled(true);
            }
            // Runs for both success and server error; only the menu re-enable differs, so a
            // rejected image still counts as settled.
            fragment.listState.availability[position] = false;
            fragment.finishIfAllSaved();
        } catch (JSONException e) {
            e.printStackTrace();

            menuItem.setEnabled(true);
            fragment.listState.availability[position] = false;
            fragment.finishIfAllSaved();
        }
    }
}
