package app.order.sell;

import android.view.View;

/**
 * Forwards the submit click to the complaint fragment.
 */
class ComplainSubmitClickListener implements View.OnClickListener {
    final GiveComplainFragment fragment;
    //constructor
    ComplainSubmitClickListener(GiveComplainFragment f) {
        fragment = f;
    }


    //method

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
