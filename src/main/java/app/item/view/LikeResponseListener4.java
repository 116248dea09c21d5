/*
 * Handles the like_item reply for ItemDetailFragment2, which disables the like button before
 * sending. On success with a flag_like value, it stores the new state on the fragment's item and
 * calls updateLikeButton to redraw and re-enable the button. Every other path re-enables the
 * button directly, so no reply leaves it stuck disabled.
 */
package app.item.view;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseListener4 implements Response.Listener<String> {
    final ItemDetailFragment2 fragment;

    LikeResponseListener4(ItemDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemDetailFragment2.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (!jsonResponse.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonResponse.isNull("flag_like")) {
                    // Any positive value counts as liked, e.g. 1 gives true and 0 gives false.
                    fragment.item.flagLike = jsonResponse.getInt("flag_like") > 0;
                    fragment.updateLikeButton();
                } else {
                    // No flag in the reply: the like state stays as it was and only the button is
                    // enabled again.
                    fragment.views.likeFab.setEnabled(true);
                }
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemDetailFragment2.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                fragment.views.likeFab.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.views.likeFab.setEnabled(true);
        }
    }
}
