/*
 * Handles a delete-list reply for a MyListProductFragment. On success it closes the hosting
 * activity with RESULT_OK. On failure it logs and toasts the server's message and re-enables the
 * menu item so the delete can be retried.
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

class DeleteListResponseListener2 implements Response.Listener<String> {
    final MyListProductFragment owner;
    final MenuItem menuItem;

    DeleteListResponseListener2(MyListProductFragment owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // status holds the error flag, so false means the delete succeeded.
            boolean status = jsonObject.getBoolean(AppHelper.KEY_ERROR);
            if (!status) {
                // The result is set before finish so that the activity that started this one
                // receives RESULT_OK.
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
            } else {
                String errorMessage = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(owner.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable reply also re-enables the item, because neither branch above ran.
            menuItem.setEnabled(true);
        }
    }
}
