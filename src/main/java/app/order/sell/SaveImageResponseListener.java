package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one image upload; either way clears that slot's pending flag so the flow can finish.
 */
class SaveImageResponseListener implements Response.Listener<String> {
    final GiveComplainFragment fragment;
    final int position;


    SaveImageResponseListener(GiveComplainFragment f, int p) {
        fragment = f;
        position = p;
    }


    @Override
    public void onResponse(String response) {
        Log.d(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "save_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);
            // A server error re-enables submit but still counts the image as finished.
            if (responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "save_image", AppHelper.LOG_ERROR, error));
                fragment.views.submitButton.setEnabled(true);
            }

            // Cleared on success and on error alike, so a failed image never blocks completion.
            fragment.imageUploaded[position] = false;

            fragment.finishToSubmitted();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.submitButton.setEnabled(true);
            fragment.imageUploaded[position] = false;

            fragment.finishToSubmitted();
        }
    }
}
