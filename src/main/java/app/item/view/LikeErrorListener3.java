package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// ItemViewFragment3
class LikeErrorListener3 implements Response.ErrorListener {
    final ItemViewFragment3 host;

    LikeErrorListener3(ItemViewFragment3 host) {
        this.host = host;
    }

    /**
     * Logs under the like_item tag and re-enables the quantity view, so a failed request does not
     * leave it disabled.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemViewFragment3.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_ERROR, error.getMessage()));
        host.views.quantity.setEnabled(true);
    }
}
