/*
 * Handles a failed like or dislike request by logging the Volley error under the like_item tag,
 * then re-enabling the like button.
 */
package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class LikeErrorListener implements Response.ErrorListener {

    @NonNull final ItemFragment owner;

    LikeErrorListener(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemFragment.TAG, String.format("[%s][%s] %s",
                "like_item", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.likeFab.setEnabled(true);
    }
}
