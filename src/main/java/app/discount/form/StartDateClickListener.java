/*
 * Opens a date picker when the start date field is tapped, preset from startCalendar so it shows
 * the current start date; the picked date goes to the listener passed in, which initViews sets to
 * a StartDateSetListener.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.view.View;

class StartDateClickListener implements View.OnClickListener {
    final DiscountEditFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    StartDateClickListener(DiscountEditFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        (new DatePickerDialog(this.fragment.getActivity(), this.dateSetListener, this.fragment.startCalendar.get(1), this.fragment.startCalendar.get(2), this.fragment.startCalendar.get(5))).show();
    }
}
