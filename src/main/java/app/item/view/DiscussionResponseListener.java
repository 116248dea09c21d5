/*
 * Handles the discussion-thread reply for DiscussionFragment2. When a success body holds a
 * non-null discussion object, its discussions array is parsed into the fragment's list and shown.
 * A success body without that object finishes the host activity with RESULT_OK. A server error
 * logs the message and shows it as a toast.
 */
package app.item.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;
import app.model.Discussion;

import org.json.JSONException;
import org.json.JSONObject;

class DiscussionResponseListener implements Response.Listener<String> {

    @NonNull final DiscussionFragment2 owner;

    DiscussionResponseListener(@NonNull DiscussionFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DiscussionFragment2.TAG, String.format("[%s][%s] %s", "item_discussion", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                // isNull is true both for a missing key and for a JSON null, so either one takes
                // the finish branch.
                if (!json.isNull("discussion")) {
                    json = json.getJSONObject("discussion");
                    owner.discussions = Discussion.fromJsonArray(json.getJSONArray("discussions"));
                    owner.showDiscussions();
                } else {
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
                // The return keeps both success branches from going on to the message lookup.
                return;
            }
            String message = json.getString(AppHelper.KEY_MESSAGE);
            Log.e(DiscussionFragment2.TAG, String.format("[%s][%s] %s", "item_discussion", AppHelper.LOG_ERROR, message));
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
