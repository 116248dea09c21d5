package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Review submission failed; the button is re-enabled so it can be tried again.
 */
class GiveReviewErrorListener implements Response.ErrorListener {
    final GiveReviewFragment fragment;
    GiveReviewErrorListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "order_give_review",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.submitButton.setEnabled(true);
    }
}
