package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// ItemViewFragment2
class ItemLikeErrorListener implements Response.ErrorListener {
    final ItemViewFragment2 host;

    ItemLikeErrorListener(ItemViewFragment2 host) {
        this.host = host;
    }

    /**
     * Logs under the like_item tag and re-enables the like button the request disabled.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemViewFragment2.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_ERROR, error.getMessage()));
        host.views.likeButton.setEnabled(true);
    }
}
