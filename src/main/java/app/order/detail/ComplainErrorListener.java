package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure only logs and re-enables the submit button.
 */
class ComplainErrorListener implements Response.ErrorListener {
    final GiveComplainFragment fragment;
    ComplainErrorListener(GiveComplainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveComplainFragment.TAG, String.format("[%s][%s] %s", "order_give_complain",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.holder.submitButton.setEnabled(true);
    }
}
