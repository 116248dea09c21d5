package app.item.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success closes the screen with RESULT_OK, so the discussion list that opened it reloads;
 * otherwise shows the server's message.
 */
class AddDiscussionResponseListener implements Response.Listener<String> {
    @NonNull final DiscussionAddFragment owner;

    AddDiscussionResponseListener(@NonNull DiscussionAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscussionAddFragment.TAG, String.format("[%s][%s] %s", "item_discussion_add", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                owner.getActivity().setResult(Activity.RESULT_OK);
                owner.getActivity().finish();
                return;
            }
            String message = json.getString(AppHelper.KEY_MESSAGE);
            Log.e(DiscussionAddFragment.TAG, String.format("[%s][%s] %s", "item_discussion_add", AppHelper.LOG_ERROR, message));
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.getContext(), "Unexpected server response", Toast.LENGTH_SHORT).show();
        }
    }
}
