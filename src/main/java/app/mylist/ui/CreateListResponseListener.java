/*
 * Handles the create-list reply for MyListPpobFragment. A success that carries a list object marks
 * each filled image slot as pending and starts one upload per slot, then lets finishIfAllUploaded
 * decide whether to close. A success without a list closes the screen at once. A server error or
 * an unparsable reply is logged, and the submit item is re-enabled.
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

class CreateListResponseListener implements Response.Listener<String> {
    final MyListPpobFragment fragment;
    final MenuItem menuItem;

    CreateListResponseListener(MyListPpobFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject responseObj = new JSONObject(response);

            // check for error flag
            Boolean error = responseObj.getBoolean(AppHelper.KEY_ERROR);

            if (!error) {
                if (!responseObj.isNull("list")) {
                    String listUid = responseObj.getJSONObject("list").getString("view_uid");
                    String listSlug = responseObj.getJSONObject("list").getString("title");
                    // A fresh array is made on each reply so slot states from an earlier attempt
                    // do not carry over; a slot stays true while its upload is pending, and the
                    // image listeners set it back to false.
                    fragment.listDraft.availability = new boolean[MyListPpobFragment.IMG_MAX_COUNT];
                    for (int i = 0; i < MyListPpobFragment.IMG_MAX_COUNT; i++) {
                        if (fragment.listDraft.imageUris[i] != null) {
                            fragment.listDraft.availability[i] = true;
                            fragment.uploadImage(this.menuItem, listUid, listSlug, i);
                        } else {
                            fragment.listDraft.availability[i] = false;
                        }
                    }
                    // Runs after the loop so the screen still closes when no slot held an image;
                    // once an upload has started, the progress dialog is showing and this returns
                    // while any slot is still true.
                    fragment.finishIfAllUploaded();
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                String errorMsg = responseObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPpobFragment.TAG, String.format("[%s][%s] %s", "create_my_list_ppob", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }
}
