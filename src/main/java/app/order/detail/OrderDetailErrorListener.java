package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs the failure; the user sees nothing and there is no retry.
 */
class OrderDetailErrorListener implements c.a.a.s.a_2 {
    final GiveReviewFragment fragment;
    OrderDetailErrorListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "view_detail",
                AppHelper.LABEL_ERROR, error.getMessage()));
    }
}
