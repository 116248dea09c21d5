/*
 * Parses the create reply for the product form and decides the next step: no list object closes
 * the screen, a list object starts one upload per filled image slot, and an error flag keeps the
 * seller on the form. The availability array built here is the per-slot record of which uploads
 * were started, and the fragment reads it through owner.product.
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
 * After the product is created, starts an upload for each image slot the seller filled, then tries
 * to finish.
 */
class CreateProductSuccessListener implements Response.Listener<String> {
    final MyListProductFragment2 owner;
    final MenuItem menuItem;

    CreateProductSuccessListener(MyListProductFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_product", AppHelper.LOG_RESPONSE, response));

        try {
            // A reply that is not JSON, or lacks the error key, throws here and lands in the
            // catch, which re-enables the save item.
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                if (!json.isNull("list")) {
                    JSONObject list = json.getJSONObject("list");
                    // Both keys are read before any upload starts, so a list object missing either
                    // one queues no upload and only re-enables the item.
                    String viewUid = list.getString("view_uid");
                    String title = list.getString("title");

                    // A fresh array each time, so flags left from an earlier attempt do not carry
                    // over. Example: slots 0 and 2 filled gives {true, false, true, false, false}
                    // and two uploads.
                    owner.product.availability = new boolean[5];
                    for (int i = 0; i < 5; i++) {
                        // A slot is uploaded only when the seller cropped an image into it; empty
                        // slots are marked false so they never count as pending.
                        if (owner.product.imageUris[i] != null) {
                            owner.product.availability[i] = true;
                            owner.uploadImage(menuItem, viewUid, title, i);
                        } else {
                            owner.product.availability[i] = false;
                        }
                    }
                    // Runs after the loop, when every started upload already has its flag set.
                    owner.finishIfUploadsDone();
                } else {
                    // With no list object there is nothing to attach images to, so the screen
                    // closes as a success.
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "create_my_list_product", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }
}
