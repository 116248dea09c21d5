/*
 * Applies the server's like state to the product. A success body with flag_like stores it in
 * product.flagLike and calls updateLikeButton. A success body without it, a server error or a body
 * that cannot be parsed only re-enables the like button, and the server-error case also shows the
 * message as a toast.
 */
package app.item.view;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseListener implements Response.Listener<String> {

    @NonNull final ItemFragment owner;

    LikeResponseListener(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemFragment.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                // isNull also counts a missing key as null.
                if (!json.isNull("flag_like")) {
                    int flagLike = json.getInt("flag_like");
                    // Any positive value counts as liked, so 1 gives true and 0 or a negative
                    // value gives false.
                    owner.product.flagLike = flagLike > 0;
                    owner.updateLikeButton();
                } else {
                    owner.views.likeFab.setEnabled(true);
                }
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemFragment.TAG, String.format("[%s][%s] %s", "like_item", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                owner.views.likeFab.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.likeFab.setEnabled(true);
        }
    }

}
