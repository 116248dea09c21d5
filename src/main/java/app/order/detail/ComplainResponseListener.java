package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * On success stores the complaint id, starts one upload per picked image, then checks whether
 * everything is done.
 */
class ComplainResponseListener implements Response.Listener<String> {
    final GiveComplainFragment fragment;
    ComplainResponseListener(GiveComplainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "order_give_complain",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // view_uid names the complaint; every image upload sends it.
                fragment.viewUid = jsonObject.getString("view_uid");
                fragment.imageUploaded = new boolean[5];
                for (int i = 0; i < 5; i++) {
                    if (fragment.imageUris[i] != null) {
                        fragment.imageUploaded[i] = true;
                        fragment.uploadImage(i);
                    } else {
                        fragment.imageUploaded[i] = false;
                    }
                }
                // With no image picked this alone leaves for the submitted screen.
                fragment.openSubmitScreen();
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "order_give_complain",
                        AppHelper.LOG_ERROR, error));
                fragment.holder.submitButton.setEnabled(true);
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.holder.submitButton.setEnabled(true);
        }
    }
}
