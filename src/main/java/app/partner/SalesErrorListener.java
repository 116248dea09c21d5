package app.partner;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * A failed sales fetch is only logged; the list keeps what it shows.
 */
class SalesErrorListener implements Response.ErrorListener {
    final PartnerSalesFragment fragment;

    SalesErrorListener(PartnerSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(PartnerSalesFragment.TAG, String.format("[%s][%s] %s", "view_partner_sales", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
