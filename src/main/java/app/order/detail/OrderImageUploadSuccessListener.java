package app.order.detail;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Success handler for one review image upload at the given slot.
 */
class OrderImageUploadSuccessListener implements Response.Listener<String> {
    final GiveReviewFragment holder;
    final int index;
    OrderImageUploadSuccessListener(GiveReviewFragment holder, int index) {
        this.holder = holder;
        this.index = index;
    }
    @Override
    public void onResponse(String response) {
        Log.d(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "save_image",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "save_image",
                        AppHelper.LOG_ERROR, error));
                // A server-side error only re-enables the button; the slot is still treated as
                // done below.
                holder.views.submitButton
                        .setEnabled(true);
            }
            // Clears the pending flag whether the upload succeeded or failed, so finishIfUploaded
            // can finish once all slots are done.
            holder.uploaded[index] = false;
            holder.finishIfUploaded();
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that cannot be parsed is handled like a failed upload.
            holder.views.submitButton.setEnabled(true);
            holder.uploaded[index] = false;
            holder
                    .finishIfUploaded();
        }
    }
}
