/*
 * Parses the add-to-cart reply and branches on the error flag in its JSON body. On success it
 * shows a BuySuccessDialog wired to CloseCartClick and ToCartClick; on a server error it logs the
 * message and shows it as a toast. Every branch re-enables the owner's buy button, including a
 * body that cannot be parsed.
 */
package app.item.view;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.wdg.dialogs.BuySuccessDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AddCartResponseListener implements Response.Listener<String> {

    @NonNull final ItemFragment owner;

    AddCartResponseListener(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemFragment.TAG, String.format("[%s][%s] %s", "add_cart", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws JSONException when the error key is missing or not a boolean,
            // which sends control to the catch below.
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                // Both click listeners keep this listener and reach the fragment through its owner
                // field, so the fragment must still be attached when the dialog buttons are
                // pressed.
                CloseCartClick closeListener = new CloseCartClick(this);
                ToCartClick toCartListener = new ToCartClick(this);

                BuySuccessDialog dialog = new BuySuccessDialog();
                dialog.setListeners(closeListener, toCartListener);
                dialog.show(owner.getActivity().getSupportFragmentManager(), "buy_success");
                owner.views.buyButton.setEnabled(true);
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ItemFragment.TAG, String.format("[%s][%s] %s", "add_cart", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
                owner.views.buyButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.buyButton.setEnabled(true);
        }
    }
}
