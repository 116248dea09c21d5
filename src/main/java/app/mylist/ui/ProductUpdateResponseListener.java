/*
 * Handles the reply to the product update. On success with a list object, it flags which of the
 * five image slots hold a picked image and starts an upload for each, passing the returned view
 * uid and title. It then asks the fragment whether saving is complete. Success without a list
 * object closes the activity with an OK result. Server errors and unparsable replies re-enable the
 * save item.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class ProductUpdateResponseListener implements Listener<String> {
    final MyListProductFragment fragment;
    final MenuItem item;
    ProductUpdateResponseListener(MyListProductFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);

            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                if (!jsonResponse.isNull("list")) {
                    JSONObject listJSONObject = jsonResponse.getJSONObject("list");
                    String listViewUid = listJSONObject.getString("view_uid");
                    String listTitle = listJSONObject.getString("title");

                    // A fresh five-slot array records which uploads are expected, and imageUris
                    // must have at least five entries; a single image in slot 4 gives four false
                    // values and one true and starts one upload.
                    fragment.product.availability = new boolean[5];
                    for (int i = 0; i < 5; i++) {
                        if (fragment.product.imageUris[i] != null) {
                            fragment.product.availability[i] = true;
                            fragment.uploadImage(item, listViewUid, listTitle, i);
                        } else {
                            fragment.product.availability[i] = false;
                        }
                    }

                    // Runs after all uploads are started, including when none were, so the
                    // fragment decides whether to close.
                    fragment.finishIfSaved();

                } else {
                    // -1 is the value of Activity.RESULT_OK.
                    fragment.getActivity().setResult(-1);
                    fragment.getActivity().finish();
                }
            } else {
                String message = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "update_my_list_product", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                this.item.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing failures leave the screen open and restore the save item for a retry.
            this.item.setEnabled(true);
        }
    }
}
