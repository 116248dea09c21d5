/*
 * Applies the time picked in the dialog to the edit fragment's startCalendar while keeping its
 * date, zeroes the seconds, clears the start date field's error, and rewrites the start field
 * through formatDate.
 */
package app.discount.form;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class StartTimeListener implements TimePickerDialog.OnTimeSetListener
{
    final DiscountEditFragment fragment;

    StartTimeListener(DiscountEditFragment _f)
    {
        fragment = _f;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute)
    {
        fragment.startCalendar.set(Calendar.HOUR_OF_DAY, hour);
        fragment.startCalendar.set(Calendar.MINUTE, minute);
        fragment.startCalendar.set(Calendar.SECOND, 0);
        fragment.views.startDateLayout.setErrorEnabled(false);
        fragment.formatDate(fragment.views.startDateField, fragment.startCalendar);
    }
}
