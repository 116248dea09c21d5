/*
 * Parses the JSON reply of the PPOB delete request; the error flag decides between closing the
 * activity and leaving the seller on the form.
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

/**
 * Handles the delete reply of the PPOB form: closes the screen with RESULT_OK once the list is
 * gone, otherwise shows the server's message and re-enables the delete item.
 */
class DeleteListSuccessListener implements Response.Listener<String> {
    final MyListPpobFragment2 owner;
    final MenuItem menuItem;

    DeleteListSuccessListener(MyListPpobFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws when the key is missing, so such a reply goes to the catch and
            // re-enables the item instead of closing.
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                // The result is set before finish so the calling screen receives RESULT_OK and can
                // refresh its list.
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPpobFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                // The delete item is enabled again so the seller can retry after reading the
                // message.
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed is treated like a refused delete: nothing closes and
            // the item can be used again.
            menuItem.setEnabled(true);
        }
    }
}
