package app.order.sell;

import android.view.View;

/**
 * Forwards the done button click to the fragment.
 */
class DoneSubmitClickListener implements View.OnClickListener {
    final OrderSellDoneFragment fragment;
    //constructor
    DoneSubmitClickListener(OrderSellDoneFragment f) {
        fragment = f;
    }


    //method

    @Override
    public void onClick(View v) {
        fragment.submitDone();
    }
}
