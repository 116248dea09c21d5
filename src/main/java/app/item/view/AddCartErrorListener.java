/*
 * Handles a failed add-to-cart request by logging the Volley error message under the add_cart tag,
 * then re-enabling the owning ItemFragment's buy button so the user can press it again.
 */
package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class AddCartErrorListener implements Response.ErrorListener {

    @NonNull final ItemFragment owner;

    AddCartErrorListener(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemFragment.TAG, String.format("[%s][%s] %s",
                "add_cart", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.buyButton.setEnabled(true);
    }
}
