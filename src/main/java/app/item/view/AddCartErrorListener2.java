package app.item.view;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * On transport failure, logs the error and re-enables the variant dialog's add button.
 */
class AddCartErrorListener2 implements Response.ErrorListener {

    @NonNull final ItemFragment owner;

    AddCartErrorListener2(@NonNull ItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemFragment.TAG, String.format("[%s][%s] %s",
                "add_cart_variant", AppHelper.LOG_ERROR, error.getMessage()));
        owner.widget.addButton.setEnabled(true);
    }
}
