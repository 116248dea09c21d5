package app.discount.list;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the list keeps what it showed.
 */
class DiscountListErrorListener implements Response.ErrorListener {
    final DiscountListFragment fragment;

    DiscountListErrorListener(DiscountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(DiscountListFragment.TAG, String.format("[%s][%s] %s", "discount_list", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
