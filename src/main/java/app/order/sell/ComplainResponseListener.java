package app.order.sell;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success stores the complaint id, starts one upload per picked image, then checks whether
 * everything is done.
 */
class ComplainResponseListener implements Response.Listener<String> {
    final GiveComplainFragment fragment;


    ComplainResponseListener(GiveComplainFragment f) {
        fragment = f;
    }


    @Override
    public void onResponse(String response) {
        Log.d(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "order_sell_give_complain", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // view_uid must be set before uploads start, since each upload request sends it.
                fragment.uniqueId = responseJson.getString("view_uid");

                // Mark every picked image as pending upload
                fragment.imageUploaded = new boolean[5];

                // Five image slots; a null uri in a slot means nothing was picked there.
                for(int i = 0; i < 5; i++) {
                    if(fragment.imageUris[i] != null) {
                        fragment.imageUploaded[i] = true;

                        // Start to upload image
                        fragment.uploadImage(i);

                    } else {
                        fragment.imageUploaded[i] = false;
                    }
                }

                // With no images picked every flag is false, so this call alone can complete the
                // flow.
                fragment.finishToSubmitted();
            } else {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "order_sell_give_complain", AppHelper.LOG_ERROR, error));
                fragment.views.submitButton.setEnabled(true);
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON re-enables submit without a message.
            e.printStackTrace();
            fragment.views.submitButton.setEnabled(true);
        }
    }
}
