package app.item.view;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to adding variants: on success the variant dialog closes and the reply goes on
 * as a plain add-to-cart reply (the dialog offering the cart); otherwise the dialog stays open with
 * its add button enabled again.
 */
class AddCartResponseListener2 implements Response.Listener<String> {

    @NonNull final ItemFragment owner;

    AddCartResponseListener2(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemFragment.TAG, String.format("[%s][%s] %s", "add_cart_variant", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                owner.widget.dismiss();
                new AddCartResponseListener(owner).onResponse(response);
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemFragment.TAG, String.format("[%s][%s] %s", "add_cart_variant", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                owner.widget.addButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.widget.addButton.setEnabled(true);
        }
    }
}
