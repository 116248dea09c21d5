/*
 * Opens a date picker when the start date field is tapped, preset from DiscountFormFragment's
 * startCalendar so it shows the current start date. The picked date goes to the listener passed
 * into the constructor.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.view.View;

class CreateStartDateClickListener implements View.OnClickListener {
    final DiscountFormFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    CreateStartDateClickListener(DiscountFormFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        (new DatePickerDialog(this.fragment.getActivity(), this.dateSetListener, this.fragment.startCalendar.get(1), this.fragment.startCalendar.get(2), this.fragment.startCalendar.get(5))).show();
    }
}
