/*
 * Handles a failed waybill submission from Volley. It logs the error under the
 * order_sell_submit_waybill tag and re-enables the submit button so the submission can be tried
 * again.
 */
package app.order.sell;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/*
Waybill Error Listener
*/
class WaybillErrorListener implements Response.ErrorListener {
    final SubmitWaybillFragment fragment;

    WaybillErrorListener(SubmitWaybillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(SubmitWaybillFragment.logTag, String.format("[%s][%s] %s", "order_sell_submit_waybill", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.submitButton.setEnabled(true);
    }
}
