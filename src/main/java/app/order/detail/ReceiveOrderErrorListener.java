package app.order.detail;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * A network failure re-enables the action button so the user can try again.
 */
class ReceiveOrderErrorListener implements c.a.a.s.a_2 {
    final OrderDetailFragment fragment;
    ReceiveOrderErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "receive",
                AppHelper.LABEL_ERROR, error.getMessage()));
        fragment.buttons.actionButton.setEnabled(true);
    }
}
