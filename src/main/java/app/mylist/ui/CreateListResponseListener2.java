/*
 * Handles the reply to the blog list creation request and starts the image uploads. On success
 * with a list object, it takes the new list's view uid and title. It marks each of the five image
 * slots holding a URI as pending in listState.availability, starts one upload per such slot and
 * then calls finishIfAllSaved. A reply without a list closes the activity with RESULT_OK, while a
 * server error or unparsable body re-enables the menu item for another try.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

import static com.caltano.olanojek.helper.AppHelper.KEY_ERROR;
import static com.caltano.olanojek.helper.AppHelper.KEY_MESSAGE;
import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;
import static com.caltano.olanojek.helper.AppHelper.LOG_RESPONSE;

class CreateListResponseListener2 implements Listener<String> {
    final MyListBlogFragment fragment;
    final MenuItem menuItem;

    CreateListResponseListener2(MyListBlogFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog", LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            boolean error = responseJson.getBoolean(KEY_ERROR);
            if (!error) {
                // isNull is true both for an absent key and a JSON null, so either one takes the
                // close-with-RESULT_OK branch.
                if (!responseJson.isNull("list")) {
                    JSONObject list = responseJson.getJSONObject("list");
                    String viewUid = list.getString("view_uid");
                    String title = list.getString("title");

                    // The array is recreated for each successful create, so flags from an earlier
                    // attempt are dropped; its length 5 matches the loop bound over imageUris.
                    fragment.listState.availability = new boolean[5];
                    for(int i=0; i<5; i++) {
                        if(fragment.listState.imageUris[i] != null) {
                            // The flag is set before the upload is queued because that upload's
                            // listeners clear it when they settle.
                            fragment.listState.availability[i] = true;
                            fragment.uploadImage(menuItem, viewUid, title, i);
                        } else {
                            fragment.listState.availability[i] = false;
                        }
                    }
                    // With no image picked, all flags are already false here, e.g. slots 0 to 4
                    // all null give five false flags, so this is the only completion check; with
                    // images, each upload's listener calls it again as it settles.
                    fragment.finishIfAllSaved();
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                String errorMessage = responseJson.getString(KEY_MESSAGE);
                Log.e(MyListBlogFragment.TAG, String.format("[%s][%s] %s", "create_my_list_blog",
                        LOG_ERROR, errorMessage));

                // The server's message is shown to the user as well as logged.
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();

                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            // A malformed body or missing key only re-enables the menu item: no upload starts and
            // nothing is shown.
            e.printStackTrace();

            menuItem.setEnabled(true);
        }
    }
}
