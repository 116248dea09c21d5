/*
 * Handles the server's reply to the blog list update. It logs the raw text, parses it as JSON and
 * branches on the KEY_ERROR flag. One branch either uploads every image slot that holds a URI
 * against the returned list, or finishes the activity when no list object came back. The other
 * branch shows the server's message and re-enables the menu item.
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

class UpdateListResponseListener implements Response.Listener<String> {
    UpdateListResponseListener(MyListBlogFragment2 fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject result = new JSONObject(response);
            // The flag picks between the upload-or-finish path and the error-message path; a
            // missing flag throws JSONException instead.
            if (!result.getBoolean(AppHelper.KEY_ERROR)) {
                if (!result.isNull("list")) {
                    JSONObject list = result.getJSONObject("list");

                    // view_uid and title from the returned list object identify the target of each
                    // image upload.
                    String listViewUid    = list.getString("view_uid");
                    String listSmallTitle = list.getString("title");

                    // A fresh five-slot array marks which slots still have an upload to do. For
                    // example, imageUris {uri, null, uri, null, null} gives {true, false, true,
                    // false, false} and starts uploads for indices 0 and 2. With no images no
                    // upload starts, and the following finishIfUploadsDone call ends the flow.
                    // imageUris must hold at least five entries.
                    f.listForm.availability = new boolean[5];
                    for (int i=0;i<5;i++) {
                        if (f.listForm.imageUris[i] != null) {
                            f.listForm.availability[i] = true;
                            f.uploadImage(menuItem, listViewUid, listSmallTitle, i);
                        } else
                            f.listForm.availability[i] = false;
                    }

                    // re-check if there aren't image uploads
                    f.finishIfUploadsDone();
                } else {
                    // With no list object there is nothing to attach images to, so the activity
                    // finishes with RESULT_OK at once.
                    f.getActivity().setResult(Activity.RESULT_OK);
                    f.getActivity().finish();
                }
            } else {
                String errorMessage = result.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListBlogFragment2.LOG_TAG, String.format("[%s][%s] %s", "update_my_list_blog", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(f.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key lands here; re-enabling the menu item lets the user
            // try again.
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }

    final MyListBlogFragment2 f;
    final MenuItem            menuItem;
}
