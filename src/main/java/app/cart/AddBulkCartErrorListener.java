/*
 * Volley error callback for the bulk add-to-cart request. It logs the failure under the adapter's
 * tag and re-enables the summary bar that submitBulkCart disabled, so the user can tap it again.
 */
package app.cart;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class AddBulkCartErrorListener implements Response.ErrorListener
{
    final CartAdapter2 adapter;

    AddBulkCartErrorListener(CartAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartAdapter2.getTag(), String.format("[%s][%s] %s", "add_bulk_cart", AppHelper.LOG_ERROR, error.getMessage()));
        this.adapter.summaryBar.setEnabled(true);
    }
}
