/*
 * Completes the end time choice for DiscountFormFragment. It sets hour and minute on endCalendar
 * with seconds zeroed, clears the end date error and redraws the end date field through
 * updateDateField.
 */
package app.discount.form;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DiscountFormFragment fragment;

    EndTimeSetListener(DiscountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // hour of day, minute, second
        this.fragment.endCalendar.set(11, hourOfDay);
        this.fragment.endCalendar.set(12, minute);
        // With seconds zeroed, a picked 9:05 is held as exactly 9:05:00.
        this.fragment.endCalendar.set(13, 0);
        this.fragment.views.endDateLayout.setErrorEnabled(false);
        this.fragment.updateDateField(this.fragment.views.endDateField, this.fragment.endCalendar);
    }
}
