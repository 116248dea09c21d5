/*
 * Error listener for the request that fetches a page of an item's children. It logs the failure
 * and calls updatePaging, which hides the loading spinner and shows the reload button again if
 * more pages remain.
 */
package app.item.view;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ItemChildrenError implements ErrorListener {
    final ItemDetailFragment fragment;

    ItemChildrenError(final ItemDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemDetailFragment.logTag, String.format("[%s][%s] %s", "view_item_children", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.updatePaging();
    }
}
