package app.order.sell;

import android.view.View;

/*
Waybill button click listener

Button clicked, submit waybill info
 */
class WaybillButtonListener implements View.OnClickListener {
    /**
     * Forwards taps to the fragment's submit().
     */
    final SubmitWaybillFragment fragment;

    WaybillButtonListener(SubmitWaybillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submit();
    }
}
