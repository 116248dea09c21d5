/*
 * Opens a date picker when the end date field is tapped, preset from endCalendar so it shows the
 * current end date; the picked date goes to the listener passed in, which initViews sets to an
 * EndDateSetListener.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.view.View;

class EndDateClickListener implements View.OnClickListener {
    final DiscountEditFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    EndDateClickListener(DiscountEditFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        (new DatePickerDialog(this.fragment.getActivity(), this.dateSetListener, this.fragment.endCalendar.get(1), this.fragment.endCalendar.get(2), this.fragment.endCalendar.get(5))).show();
    }
}
