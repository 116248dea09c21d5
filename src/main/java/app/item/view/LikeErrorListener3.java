package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// ItemDetailFragment2
class LikeErrorListener3 implements Response.ErrorListener {
    final ItemDetailFragment2 host;

    LikeErrorListener3(ItemDetailFragment2 host) {
        this.host = host;
    }

    /**
     * Logs under the like_item tag and re-enables the like button, so a failed request does not
     * leave it disabled.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemDetailFragment2.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_ERROR, error.getMessage()));
        host.views.likeFab.setEnabled(true);
    }
}
