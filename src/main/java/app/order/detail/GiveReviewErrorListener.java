package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Review submission failed; the button is re-enabled so it can be tried again.
 */
class GiveReviewErrorListener implements c.a.a.s.a_2 {
    final GiveReviewFragment fragment;
    GiveReviewErrorListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "order_give_review",
                AppHelper.LABEL_ERROR, error.getMessage()));
        fragment.views.submitButton.setEnabled(true);
    }
}
