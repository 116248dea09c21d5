package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * On network failure only logs and re-enables the submit button.
 */
class ComplainErrorListener implements c.a.a.s.a_2 {
    final GiveComplainFragment fragment;


    ComplainErrorListener(GiveComplainFragment f) {
        fragment = f;
    }


    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "order_sell_give_complain", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.submitButton.setEnabled(true);
    }
}
