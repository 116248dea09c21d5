package app.item.view;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

// ItemViewFragment3
class LikeErrorListener3 implements c.a.a.s.a {
    final ItemViewFragment3 host;

    LikeErrorListener3(ItemViewFragment3 host) {
        this.host = host;
    }

    /**
     * Logs under the like_item tag and re-enables the quantity view, so a failed request does not
     * leave it disabled.
     */
    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(ItemViewFragment3.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.ERROR_LABEL, error.getMessage()));
        host.views.quantity.setEnabled(true);
    }
}
