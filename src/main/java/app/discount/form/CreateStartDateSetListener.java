/*
 * Takes the date picked for the discount start and writes year, month and day into
 * DiscountFormFragment's shared startCalendar. It then opens the start time picker, so date and
 * time are chosen in one flow.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CreateStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DiscountFormFragment fragment;

    CreateStartDateSetListener(DiscountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // year, month, day of month
        this.fragment.startCalendar.set(1, year);
        this.fragment.startCalendar.set(2, month);
        this.fragment.startCalendar.set(5, dayOfMonth);
        // Hour and minute keep their old values until the time picker sets them.
        this.fragment.showStartTimePicker();
    }
}
