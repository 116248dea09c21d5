/*
 * Completes the start time choice for DiscountFormFragment. It sets hour and minute on
 * startCalendar with seconds zeroed, clears the start date error and redraws the start date field
 * through updateDateField.
 */
package app.discount.form;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DiscountFormFragment fragment;

    StartTimeSetListener(DiscountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // hour of day, minute, second
        this.fragment.startCalendar.set(11, hourOfDay);
        this.fragment.startCalendar.set(12, minute);
        // With seconds zeroed, a picked 14:30 is held as exactly 14:30:00.
        this.fragment.startCalendar.set(13, 0);
        this.fragment.views.startDateLayout.setErrorEnabled(false);
        this.fragment.updateDateField(this.fragment.views.startDateField, this.fragment.startCalendar);
    }
}
