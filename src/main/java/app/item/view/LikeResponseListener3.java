package app.item.view;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Volley-style string response listener for the like request; updates the shown item's like state
 * and count, or re-enables the like button when the reply cannot be applied.
 */
class LikeResponseListener3 implements Response.Listener<String> {

    final ItemViewFragment2 fragment;

    LikeResponseListener3(ItemViewFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemViewFragment2.TAG, String.format("[%s][%s] %s",
                "like_item", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jObj = new JSONObject(response);
            // On success without a flag_like value nothing is redrawn, so the button is re-enabled
            // here, since the request disabled it.
            if (!jObj.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jObj.isNull("flag_like")) {
                    // Any positive flag counts as liked; zero or negative means not liked.
                    fragment.item.flagLike = (jObj.getInt("flag_like") > 0);
                    if (!jObj.isNull("num_like")) {
                        fragment.item.numLike = jObj.getInt("num_like");
                    } else {
                        fragment.item.numLike = 0;
                    }
                    fragment.views.likeText.setText(String.valueOf(fragment.item.numLike));
                    // updateLikeButton also re-enables the button and swaps its click handler to
                    // match the new state.
                    fragment.updateLikeButton();
                } else {
                    fragment.views.likeButton.setEnabled(true);
                }
            } else {
                String errMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(ItemViewFragment2.TAG, String.format("[%s][%s] %s",
                        "like_item", AppHelper.LOG_ERROR, errMsg));
                Toast.makeText(fragment.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                fragment.views.likeButton.setEnabled(true);
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the item unchanged but must still re-enable the button, or it
            // stays disabled.
            e.printStackTrace();
            fragment.views.likeButton.setEnabled(true);
        }
    }

}
