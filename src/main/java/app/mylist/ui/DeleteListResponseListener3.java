/*
 * Handles the reply to the service fragment's delete request. It logs the raw text and parses it,
 * then branches on the KEY_ERROR flag. One branch closes the activity with RESULT_OK. The other
 * shows the server's message and re-enables the menu item.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteListResponseListener3 implements Response.Listener<String> {
    DeleteListResponseListener3(MyListServiceFragment fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject result = new JSONObject(response);
            if (!result.getBoolean(AppHelper.KEY_ERROR)) {
                f.getActivity().setResult(Activity.RESULT_OK);
                f.getActivity().finish();
            } else {
                String errorMessage = result.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(f.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }

    final MyListServiceFragment f;
    final MenuItem              menuItem;
}
