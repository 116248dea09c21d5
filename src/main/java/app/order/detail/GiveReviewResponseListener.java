package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * After the review is accepted, starts one upload per picked image and marks each as pending.
 */
class GiveReviewResponseListener implements Response.Listener<String> {
    final GiveReviewFragment fragment;
    GiveReviewResponseListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "order_give_review",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // mark every picked image as pending and start its upload
                fragment.uploaded = new boolean[5];
                for (int i = 0; i < 5; i++) {
                    if (fragment.images[i] != null) {
                        fragment.uploaded[i] = true;
                        fragment.uploadImage(i);
                    } else {
                        fragment.uploaded[i] = false;
                    }
                }
                // Called even when no image was picked, so the screen can finish right away when
                // nothing is pending.
                fragment.finishIfUploaded();
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "order_give_review",
                        AppHelper.LOG_ERROR, error));
                fragment.views.submitButton.setEnabled(true);
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.submitButton.setEnabled(true);
        }
    }
}
