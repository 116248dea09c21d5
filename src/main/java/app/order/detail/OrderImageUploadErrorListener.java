package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure for one review image upload; it clears the slot so the finish check is not
 * blocked.
 */
class OrderImageUploadErrorListener implements Response.ErrorListener {
    final GiveReviewFragment holder;
    final int index;
    OrderImageUploadErrorListener(GiveReviewFragment holder, int index) {
        this.holder = holder;
        this.index = index;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "save_image",
                AppHelper.LOG_ERROR, error.getMessage()));
        holder.views.submitButton.setEnabled(true);
        holder.uploaded[index] = false;
        holder.finishIfUploaded();
    }
}
