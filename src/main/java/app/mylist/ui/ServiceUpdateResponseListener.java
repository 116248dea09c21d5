/*
 * Handles the reply to the service update. On success with a list object, it marks which of the
 * five image slots hold a picked image and starts an upload for each with the returned view uid
 * and title. It then lets the fragment decide whether to finish. Success without a list object
 * closes the activity with an OK result. Server errors and malformed replies re-enable the save
 * item.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceUpdateResponseListener implements Listener<String> {
    final MyListServiceFragment owner;
    final MenuItem item;

    ServiceUpdateResponseListener(MyListServiceFragment owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "update_my_list_service", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);

            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                if (!jsonResponse.isNull("list")) {
                    JSONObject listJSONObject = jsonResponse.getJSONObject("list");
                    String listViewUid = listJSONObject.getString("view_uid");
                    String listTitle = listJSONObject.getString("title");

                    // A fresh five-slot array records expected uploads, and imageUris needs at
                    // least five entries; no picked images gives five false values and no uploads.
                    owner.listModel.availability = new boolean[5];
                    for (int i = 0; i < 5; i++) {
                        if (owner.listModel.imageUris[i] != null) {
                            owner.listModel.availability[i] = true;
                            owner.uploadImage(item, listViewUid, listTitle, i);
                        } else {
                            owner.listModel.availability[i] = false;
                        }
                    }

                    // Called even when no upload was started, so a save without images can still
                    // complete.
                    owner.finishIfUploadsDone();

                } else {
                    // -1 is the value of Activity.RESULT_OK.
                    owner.getActivity().setResult(-1);
                    owner.getActivity().finish();
                }
            } else {
                String message = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListServiceFragment.logTag, String.format("[%s][%s] %s", "update_my_list_service", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                this.item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.item.setEnabled(true);
        }
    }
}
