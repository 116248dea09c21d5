/*
 * Parses a children-page reply for a MyListPlaceFragment2. When the error flag is false, it adds
 * the returned items to the owner's list, shows the component list and stores the server's current
 * page. When the flag is true, it logs and toasts the server's message. After a normal, rejected
 * or malformed reply it ends by calling updateSaveButton.
 */
package app.mylist.ui;

import android.util.Log;
import android.widget.Toast;

import app.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

class ChildrenResponseListener implements Response.Listener<String> {
    final MyListPlaceFragment2 owner;

    ChildrenResponseListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_children", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The error key is true on failure. If the key is missing, getBoolean throws a
            // JSONException, which skips straight to the catch block.
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("list_children")) {
                    ShopItem myList = owner.myList;
                    JSONArray childrenJson = jsonObject.getJSONArray("list_children");
                    ArrayList<ShopItem> children = owner.myList.children;
                    // The owner's existing children list goes to appendItems2 and is then assigned
                    // back, so that same list object is updated rather than replaced by a new one.
                    ShopItem.appendItems2(childrenJson, children);
                    myList.children = children;
                    if (owner.myList != null && owner.myList.children != null) {
                        owner.showComponentList();
                    }
                }
                // The page number is stored on the list, and the next ChildrenPageRequest sends it
                // as currentPage.
                if (!jsonObject.isNull("currentPage")) {
                    owner.myList.currentPage = jsonObject.getInt("currentPage");
                }
            } else {
                String errorMessage = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_children", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(
                        owner.getActivity(), errorMessage, Toast.LENGTH_SHORT
                ).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, and the save button update below still runs.
            e.printStackTrace();
        }
        owner.updateSaveButton();
    }
}
