/*
 * Handles a transport failure of the list info request by logging Volley's message only. No toast
 * is shown and product.useQuantity keeps its value, so shipping visibility is not recomputed.
 */
package app.mylist.ui;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;

class ListInfoErrorListener implements ErrorListener {
    final MyListProductFragment2 fragment;

    ListInfoErrorListener(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_info", LOG_ERROR, error.getMessage()));
    }
}
