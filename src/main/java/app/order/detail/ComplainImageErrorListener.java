package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure handler for one complaint image upload at the given slot index.
 */
class ComplainImageErrorListener implements Response.ErrorListener {
    final GiveComplainFragment fragment;
    final int index;
    ComplainImageErrorListener(GiveComplainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "save_image",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.holder.submitButton.setEnabled(true);
        // Clears this slot's pending flag so openSubmitScreen can leave once no upload is pending.
        fragment.imageUploaded[index] = false;
        fragment.openSubmitScreen();
    }
}
