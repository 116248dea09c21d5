/*
 * Handles the reply to the place update. On success with a list object, it marks which of the five
 * image slots hold a picked image and starts an upload for each, using the returned view uid and
 * title. It then asks the fragment whether it may finish. Success without a list object closes the
 * activity with an OK result. Server errors and unparsable replies re-enable the save item.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class PlaceUpdateResponseListener implements Listener<String> {
    final MenuItem item;
    final MyListPlaceFragment2 owner;

    PlaceUpdateResponseListener(MyListPlaceFragment2 owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "update_my_list_place", AppHelper.LOG_RESPONSE, response));
        try {

            JSONObject jsonResponse = new JSONObject(response);

            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                if (!jsonResponse.isNull("list")) {
                    JSONObject listJSONObject = jsonResponse.getJSONObject("list");
                    String listViewUid = listJSONObject.getString("view_uid");
                    String listTitle = listJSONObject.getString("title");

                    // A fresh five-slot array records which uploads are expected, and imageUris
                    // needs at least five entries; images in slots 0 and 2 give true, false, true,
                    // false, false and start two uploads.
                    owner.myList.availability = new boolean[5];
                    for (int i = 0; i < 5; i++) {
                        if (owner.myList.imageUris[i] != null) {
                            owner.myList.availability[i] = true;
                            owner.uploadListImage(this.item, listViewUid, listTitle, i);
                        } else {
                            owner.myList.availability[i] = false;
                        }
                    }

                    // Called after every upload has been started, including when none were, so the
                    // fragment decides whether the screen can close.
                    owner.finishIfUploadsDone();

                } else {
                    owner.getActivity().setResult(Activity.RESULT_OK);

                    owner.getActivity().finish();
                }
            } else {
                String message = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "update_my_list_place", AppHelper.LOG_ERROR, message));

                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                this.item.setEnabled(true);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.item.setEnabled(true);

        }
    }
}
