/*
 * Handles the discussion response. It logs the raw body, then either shows the server's error text
 * as a toast or parses the discussion array into the fragment and redraws the list.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import app.model.Discussion;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DiscussionResponseListener implements Response.Listener<String> {
    final DiscussionFragment fragment;

    DiscussionResponseListener(DiscussionFragment discussionFragment) {
        this.fragment = discussionFragment;
    }

    @Override
    public void onResponse(String str) {
        Log.d(DiscussionFragment.TAG, String.format("[%s][%s] %s", "view_account_discussion", AppHelper.LOG_RESPONSE, str));
        try {
            JSONObject jSONObject = new JSONObject(str);
            // When the error flag is true, the text is read from the message key; the parameter
            // str is reused to hold it.
            if (jSONObject.getBoolean(AppHelper.KEY_ERROR)) {
                str = jSONObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(DiscussionFragment.TAG, String.format("[%s][%s] %s", "view_account_discussion", AppHelper.LOG_ERROR, str));
                Toast.makeText(fragment.getActivity(), str, Toast.LENGTH_SHORT).show();
            } else if (!jSONObject.isNull("discussion")) {
                fragment.discussions = Discussion.fromJsonArray(jSONObject.getJSONArray("discussion"));
                fragment.showDiscussions();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
