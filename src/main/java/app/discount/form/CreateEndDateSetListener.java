/*
 * Takes the date picked for the discount end and writes year, month and day into
 * DiscountFormFragment's shared endCalendar. It then opens the end time picker, so date and time
 * are chosen in one flow.
 */
package app.discount.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CreateEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DiscountFormFragment fragment;

    CreateEndDateSetListener(DiscountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // year, month, day of month
        this.fragment.endCalendar.set(1, year);
        this.fragment.endCalendar.set(2, month);
        this.fragment.endCalendar.set(5, dayOfMonth);
        // Hour and minute keep their old values until the time picker sets them.
        this.fragment.showEndTimePicker();
    }
}
