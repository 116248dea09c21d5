/*
 * Opens a date picker when the end date field is tapped, preset from DiscountFormFragment's
 * endCalendar so it shows the current end date. The picked date goes to the listener passed into
 * the constructor.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.view.View;

class CreateEndDateClickListener implements View.OnClickListener {
    final DiscountFormFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    CreateEndDateClickListener(DiscountFormFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        (new DatePickerDialog(this.fragment.getActivity(), this.dateSetListener, this.fragment.endCalendar.get(1), this.fragment.endCalendar.get(2), this.fragment.endCalendar.get(5))).show();
    }
}
