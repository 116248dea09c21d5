package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs a failed load.
 */
class ReviewListErrorListener implements Response.ErrorListener {
    @NonNull final ReviewListFragment owner;

    ReviewListErrorListener(@NonNull ReviewListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ReviewListFragment.TAG, String.format("[%s][%s] %s", "item_review", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
