/*
 * Handles one page of an item's children. It appends the parsed list_children entries to the
 * item's existing children list, rebuilds the child list view, and stores the server's currentPage
 * and numPage. updatePaging runs last in every case, so the loading state ends and the reload
 * button matches the new page counts.
 */
package app.item.view;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import app.model.ShopItem;
import com.android.volley.Response.Listener;
import com.caltano.olanojek.helper.AppHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemChildrenResponse implements Listener<String> {
    final ItemDetailFragment fragment;

    ItemChildrenResponse(final ItemDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(String response) {

        Log.d(ItemDetailFragment.logTag, String.format("[%s][%s] %s", "view_item_children", AppHelper.LOG_RESPONSE, response));

        try {

            JSONObject responseObject = new JSONObject(response);

            boolean error = responseObject.getBoolean(AppHelper.KEY_ERROR);

            if (!error) {

                // Entries are appended, not replaced, so the pages build up in one list.
                // setupChildList then hands that whole list to a new adapter.
                if (!responseObject.isNull("list_children")) {
                    ShopItem item = fragment.item;
                    JSONArray children = responseObject.getJSONArray("list_children");
                    ArrayList<ShopItem> itemList = fragment.item.children;
                    ShopItem.appendItems(children, itemList);
                    item.children = itemList;
                    fragment.setupChildList();
                }
                // The page numbers are updated after setupChildList and before updatePaging, which
                // compares them. For example, currentPage 2 with numPage 3 shows the reload
                // button, while currentPage 3 with numPage 3 hides it.
                if (!responseObject.isNull("currentPage")) {
                     fragment.item.currentPage = responseObject.getInt("currentPage");
                }
                if (!responseObject.isNull("numPage")) {
                    fragment.item.numPage = responseObject.getInt("numPage");
                }
            } else {

                String message = responseObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemDetailFragment.logTag, String.format("[%s][%s] %s", "view_item_children", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs outside the try block, so a malformed reply or a server error still clears the
        // loading spinner.
        fragment.updatePaging();

    }
}
