package app.order.detail;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Handles one complaint image upload; either way clears that slot's pending flag so the flow can
 * finish.
 */
class SaveImageResponseListener implements Response.Listener<String> {
    final GiveComplainFragment fragment;
    final int index;
    SaveImageResponseListener(GiveComplainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    public void onResponse(String response) {
        Log.d(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "save_image",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "save_image",
                        AppHelper.LOG_ERROR, error));
                fragment.holder.submitButton.setEnabled(true);
            }
            fragment.imageUploaded[index] = false;
            fragment.openSubmitScreen();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.holder.submitButton.setEnabled(true);
            fragment.imageUploaded[index] = false;
            fragment.openSubmitScreen();
        }
    }
}
