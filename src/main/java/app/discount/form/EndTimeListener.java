/*
 * Applies the time picked in the dialog to the edit fragment's endCalendar while keeping its date,
 * zeroes the seconds, clears the end date field's error, and rewrites the field through
 * formatDate.
 */
package app.discount.form;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class EndTimeListener implements TimePickerDialog.OnTimeSetListener
{
    final DiscountEditFragment fragment;

    EndTimeListener(DiscountEditFragment _f)
    {
        fragment = _f;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute)
    {
        fragment.endCalendar.set(Calendar.HOUR_OF_DAY, hour);
        fragment.endCalendar.set(Calendar.MINUTE, minute);
        fragment.endCalendar.set(Calendar.SECOND, 0);
        fragment.views.endDateLayout.setErrorEnabled(false);
        fragment.formatDate(fragment.views.endDateField, fragment.endCalendar);
    }
}
