/*
 * Handles the reply to the create request. A successful reply with a list object flags each of the
 * five image slots that hold a URI, starts an upload for each, then calls owner.finishIfSaved(). A
 * successful reply without a list finishes the activity with RESULT_OK. A reply with error set to
 * true shows its message as a toast; both that case and an unparseable reply enable the menu item
 * again.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

class RcCreateSuccessListener implements Response.Listener<String> {
    final MyListServiceFragment2 owner;
    final MenuItem menuItem;

    RcCreateSuccessListener(MyListServiceFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_service", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject object = new JSONObject(response);
            // The image branch runs when error is false; the error-toast branch runs when it is
            // true.
            if(!object.getBoolean(AppHelper.KEY_ERROR)) {
                if(!object.isNull("list")) {
                    JSONObject listObject = object.getJSONObject("list");
                    // getString throws JSONException if view_uid or title is missing, so no upload
                    // starts and only the menu item is enabled again.
                    String viewUid = listObject.getString("view_uid");
                    String title = listObject.getString("title");

                    // images
                    // do we have images to upload first?
                    owner.listData.availability = new boolean[5];
                    // With URIs only in slots 0 and 3, for example, the flags become {true, false,
                    // false, true, false} and two uploads start. Volley delivers replies on the
                    // main thread, so no image reply runs until this method has returned.
                    for(int index = 0; index < 5; index++) {
                        if(owner.listData.imageUris[index] != null) {
                            owner.listData.availability[index] = true;
                            owner.uploadImage(menuItem, viewUid, title, index); // upload the image
                        }
                        // not selected
                        else {
                            owner.listData.availability[index] = false;
                        }
                    }

                    owner.finishIfSaved();
                }
                // no list data returned
                else {
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                String message = object.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListServiceFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_service", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();

                // enable once server response with error
                menuItem.setEnabled(true);
            } // not success
        }
        catch (JSONException e) {
            e.printStackTrace();

            // enable once server response with error
            menuItem.setEnabled(true);
        }
    } // onResponse
}
