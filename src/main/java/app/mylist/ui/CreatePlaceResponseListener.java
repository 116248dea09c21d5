/*
 * Handles the server reply to creating a place list. On success with a list object, it reads
 * view_uid and title, marks every image slot that holds a URI as pending, starts one upload per
 * such slot, and then calls finishWithResult. On success without a list object, it closes the
 * activity with RESULT_OK directly. A server-reported error is logged and shown as a toast; that
 * case and a parse error both re-enable the menu item for another try.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CreatePlaceResponseListener implements Response.Listener<String> {
    final MyListPlaceFragment outer;
    final MenuItem menuItem;

    CreatePlaceResponseListener(MyListPlaceFragment outer, MenuItem menuItem) {
        this.outer    = outer;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            boolean fail = json.getBoolean(AppHelper.KEY_ERROR);
            if (!fail) {
                if (!json.isNull("list")) {
                    JSONObject jsonList = json.getJSONObject("list");
                    final String serverId = jsonList.getString("view_uid");
                    final String title    = jsonList.getString("title");

                    // A new five-flag array replaces any earlier one, so stale flags cannot hold
                    // up finishing; imageUris needs at least five entries. For example, images in
                    // slots 0 and 2 give {true,false,true,false,false} and two uploads.
                    outer.myList.availability = new boolean[5];
                    for (int i = 0; i < outer.myList.availability.length; i++) {
                        if (outer.myList.imageUris[i] != null) {
                            outer.myList.availability[i] = true;
                            final int index                = i;

                            outer.uploadImage(menuItem, serverId, title, index);
                        } else {
                            outer.myList.availability[i] = false;
                        }
                    }
                    outer.finishWithResult();
                } else {
                    outer.getActivity().setResult(Activity.RESULT_OK);
                    outer.getActivity().finish();
                }
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPlaceFragment.TAG, String.format("[%s][%s] %s", "create_my_list_place", AppHelper.LOG_ERROR, message));
                Toast.makeText(outer.getContext(), message, Toast.LENGTH_SHORT).show();

                menuItem.setEnabled(true);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            menuItem.setEnabled(true);
        }
    }
}
