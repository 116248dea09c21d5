package app.partner;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class PartnerProductErrorListener implements Response.ErrorListener {
    final PartnerProductFragment fragment;

    PartnerProductErrorListener(PartnerProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(PartnerProductFragment.TAG, String.format("[%s][%s] %s", "view_partner_product", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
